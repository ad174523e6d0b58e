/*
 * Drives rows of the settings root and its pages inside a Robolectric LaunchActivity: root
 * launches the activity, tap invokes c0 as the list does and returns the settings screen on top,
 * and slider and drag bind a row's view and set its progress through accessibility. The tests
 * cover taps that ask for a permission, show the version, open a link, pick a provider, set up and
 * remove the secret vault, name the consent state, label rows and move sliders. Settings, the
 * vault, consent and the pending permission request outlive a test, so @After resets each of them.
 */
package app.settings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import app.consent.ConsentManager;
import app.consent.ConsentState;
import app.consent.ConsentStatus;
import app.consent.MessageRecord;
import app.passcode.PasscodeDialog;
import app.settings.Settings2;
import app.vault.SecretVault;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.yl0;
import org.telegram.ui.LaunchActivity;

/** Rows of the settings root and its pages: taps that do more than flip a setting, titles that fit, sliders. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRowsTest {
    /**
     * Captured per test instance, before the test changes it, so restore can write it back.
     */
    private final String translationBackend = Settings2.translationBackend.getValue();

    /** Settings2 keeps its store across tests: each test starts from a fresh one. */
    @Before
    public void freshStore() {
        Settings2.prefs = null;
    }

    @After
    public void restore() {
        Settings2.unreadReminderEnabled.setValue(false);
        // Drops the permission request the reminder test left pending.
        app.permissions.PermissionRequester.pending = null;
        Settings2.translationBackend.setValue(translationBackend);
        Settings2.outgoingPhotoQuality.setValue(Settings2.outgoingPhotoQuality.defaultValue);
        Settings2.stickerSize.setValue(Settings2.stickerSize.defaultValue);
        SecretVault.wipeVault();
        ConsentManager.clearConsent(UserConfig.TEST_USER_ID);
        // Runs work posted while resetting, so it does not spill into the next test.
        ShadowLooper.idleMainLooper();
    }

    private static SettingsFragment root() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return (SettingsFragment) LaunchActivity.getLastFragment();
    }

    /** Taps the row as the list does; returns the settings screen on top afterwards. */
    private static SettingsFragment tap(SettingsFragment screen, int id) {
        screen.c0(row(screen, id), null);
        ShadowLooper.idleMainLooper();
        // A tap that opens a dialog or another kind of screen leaves the current screen as the
        // result, so callers can keep tapping its rows.
        return LaunchActivity.getLastFragment() instanceof SettingsFragment
                ? (SettingsFragment) LaunchActivity.getLastFragment() : screen;
    }

    @Test
    public void unreadReminderRowAsksToPostNotificationsWhenTurnedOn() {
        SettingsFragment chats = tap(root(), 8401);
        tap(chats, 2403);
        assertTrue(Settings2.unreadReminderEnabled.getValue());
        Activity activity = chats.getParentActivity();
        // The reminder is stored per account in the "zg_account_0" preferences, which the test
        // reads directly.
        assertTrue(activity.getSharedPreferences("zg_account_0", 0).getBoolean("unreadReminderEnabled", false));
        // Turning the reminder on asks for POST_NOTIFICATIONS, and Robolectric records that
        // request on the activity's shadow.
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.permission.POST_NOTIFICATIONS", asked.requestedPermissions[0]);
        tap(chats, 2403);
        assertFalse(Settings2.unreadReminderEnabled.getValue());
    }

    @Test
    public void aboutRowsShowTheVersionAndOpenThePolicyPage() {
        SettingsFragment root = root();
        tap(root, 9001);
        tap(root, 9001);
        // Each tap on 9001 counts; after two, the visible bulletin's last child holds "v" with the
        // version, the build in parentheses, a newline, then text containing 13.2.1.
        assertEquals(2, root.versionTapCount);
        ViewGroup shown = (ViewGroup) Bulletin.getVisibleBulletin().layout;
        String text = ((TextView) shown.getChildAt(shown.getChildCount() - 1)).getText().toString();
        assertTrue(text, text.matches("(?s).*v\\S+ \\([0-9]+\\)\\n.*13\\.2\\.1.*"));

        tap(root, 4003);
        // Row 4003 starts an activity viewing the policy page's address, read back from the
        // shadow's queue of started activities.
        Intent opened = Shadows.shadowOf(root.getParentActivity()).getNextStartedActivity();
        assertEquals("https://messenger.example/privacy-policy.html", opened.getDataString());
    }

    @Test
    public void translationRowPicksTheProviderFromItsOwnList() {
        SettingsFragment translation = tap(root(), 8406);
        // Row 701 shows a three-item picker in visibleDialog; clicking item 1 selects
        // "telegramOnly".
        tap(translation, 701);
        org.telegram.ui.ActionBar.AlertDialog picker = (org.telegram.ui.ActionBar.AlertDialog) translation.visibleDialog;
        assertEquals(3, picker.items.length);
        picker.onItemsClick.i(picker, 1);
        assertEquals("telegramOnly", Settings2.translationBackend.getValue());
    }

    @Test
    public void secretVaultRowSetsUpTheVaultAndTurnsItOffWithItsPasscode() throws InterruptedException {
        SettingsFragment vault = tap(root(), 8201);
        assertFalse(SecretVault.vaultActive);
        tap(vault, 201);
        // Setup shows a PasscodeDialog; the same four digits are typed on two successive pages,
        // with 200 ms of looper time after each so the next page or the result can take over.
        PasscodeDialog setup = (PasscodeDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < 2; i++) {
            setup.currentPage().hiddenInput.setText("2468");
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(SecretVault.vaultActive);
        assertTrue(setup.dismissed);

        // Turning it off asks for the vault's passcode first.
        tap(vault, 201);
        PasscodeDialog confirm = (PasscodeDialog) ShadowDialog.getLatestDialog();
        // Turning the vault off opens a new dialog rather than reusing the setup one.
        assertTrue(confirm != setup);
        confirm.currentPage().hiddenInput.setText("2468");
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The passcode is checked on its own thread.
        for (int i = 0; i < 500 && SecretVault.vaultActive; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(SecretVault.vaultActive);
    }

    @Test
    public void dataConsentRowNamesTheAccountsConsent() {
        SettingsFragment root = root();
        // Field n is the row's value text; before any consent is cached it reads "Not given".
        assertEquals("Not given", String.valueOf(row(root, 4001).n));
        long user = UserConfig.TEST_USER_ID;
        // Caches a GRANTED state for the test user; scheduleListUpdate rebuilds the list and row
        // idles before reading, so the value then reads "Given".
        ConsentManager.updateCache(user, new MessageRecord(user, new ConsentState(user, ConsentStatus.GRANTED, null, 0L, 1, false),
                Collections.EMPTY_LIST, Collections.EMPTY_MAP, Collections.EMPTY_MAP, 0L, 0));
        root.scheduleListUpdate();
        assertEquals("Given", String.valueOf(row(root, 4001).n));
    }

    @Test
    public void rowsAndProviderLabelsNameWhatTheyDo() {
        SettingsFragment root = root();
        // Field l holds each row's title.
        assertEquals("Data processing consent", String.valueOf(row(root, 4001).l));
        assertEquals("Delete account data", String.valueOf(row(root, 4002).l));
        assertEquals("Privacy policy", String.valueOf(row(root, 4003).l));
        assertEquals("Account link", String.valueOf(row(root, 4004).l));

        SettingsFragment chats = tap(root, 8401);
        assertEquals("Repost to story", String.valueOf(row(chats, 1703).l));
        // Closing the chats page puts the root back on top before the translation page is opened
        // from it.
        chats.finishFragment();
        ShadowLooper.idleMainLooper();

        // The picker lists the providers in the order of their keys; the chosen one is described below.
        SettingsFragment translation = tap(root, 8406);
        translation.c0(row(translation, 701), null);
        org.telegram.ui.ActionBar.AlertDialog picker = (org.telegram.ui.ActionBar.AlertDialog) translation.visibleDialog;
        // Item 1 is the messenger's own provider and item 2 the next one; picking item 1 makes row
        // 702 describe that choice.
        assertEquals("Messenger", String.valueOf(picker.items[1]));
        assertEquals("Google Translate", String.valueOf(picker.items[2]));
        picker.onItemsClick.i(picker, 1);
        translation.scheduleListUpdate();
        assertEquals("Messenger only, without Google Translate", String.valueOf(row(translation, 702).l));
    }

    @Test
    public void mediaSlidersChangeAndKeepTheirValues() {
        SettingsFragment media = tap(root(), 8407);
        drag(media, 1902, 55);
        drag(media, 2002, 40);
        // Both values reach the preferences as plain ints.
        assertEquals(55, Settings2.getPreferences().getInt("outgoingPhotoQuality", 0));
        assertEquals(40, Settings2.getPreferences().getInt("stickerSize", 0));
        // Shown again, each slider stands at its kept value.
        assertEquals("55%", String.valueOf(slider(media, 1902).valueText.getText()));
        // The seek bar's progress counts from minValue, so a stored 40 stands at 40 - minValue.
        assertEquals(40 - Settings2.stickerSize.minValue, slider(media, 2002).seekBar.getProgress());
    }

    /** Sets the slider as a person does (through its accessibility action). */
    private static void drag(SettingsFragment screen, int id, int value) {
        yl0 slider = slider(screen, id);
        Bundle args = new Bundle();
        // The progress argument is the target value less the a field of the row's r7_2 payload G.
        args.putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, value - ((org.telegram.ui.Cells.r7_2) row(screen, id).G).a);
        slider.seekBar.performAccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS.getId(), args);
        ShadowLooper.idleMainLooper();
    }

    /** The row's view, made and bound as the list does. */
    private static yl0 slider(SettingsFragment screen, int id) {
        r31 adapter = screen.a.f3;
        d31 item = row(screen, id);
        // Creates a fresh holder for the item's view type a and binds it at the item's position,
        // so the slider can only show what binding reads from the stored setting.
        org.telegram.ui.Components.ii0 holder = adapter.onCreateViewHolder(screen.a, item.a);
        adapter.onBindViewHolder(holder, adapter.items.indexOf(item));
        return (yl0) ((ViewGroup) holder.itemView).getChildAt(0);
    }

    private static d31 row(SettingsFragment screen, int id) {
        ShadowLooper.idleMainLooper();
        for (d31 item : screen.a.f3.items) {
            if (item.d == id) {
                return item;
            }
        }
        // Idles first so pending list rebuilds apply; an absent row fails with its id instead of
        // returning null.
        throw new AssertionError("row " + id);
    }
}
