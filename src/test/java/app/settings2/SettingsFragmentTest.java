/*
 * Drives the settings root inside a Robolectric LaunchActivity: launch builds the activity, row
 * finds an item in the screen's adapter, and tap invokes c0 as the list would and returns whatever
 * screen is on top. The tests walk rows to their pages, flip toggles and choices, search, check
 * the new badge, copy a link on long press and open a page from a launch intent. Settings2 values
 * and account 0's content settings outlive a test, so @Before drops the cached store and @After
 * puts back each value the tests change.
 */
package app.settings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.d31;
import org.telegram.ui.LaunchActivity;

import app.media.SettingsCatalog;
import app.settings.Settings2;
import app.support.SeasonalWindow;

/** The settings root as LaunchActivity opens it first: its rows, search, badges, links and keys. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * JUnit builds a new instance per test, so this captures the backend before the test runs;
     * restoreSettings writes it back.
     */
    private final String translationBackend = Settings2.translationBackend.getValue();

    /** Settings2 keeps its store and values across tests: each test starts from a fresh store. */
    @Before
    public void freshStore() {
        Settings2.prefs = null;
    }

    @After
    public void restoreSettings() {
        Settings2.translationBackend.setValue(translationBackend);
        Settings2.foldersTabAtBottom.setValue(false);
        Settings2.downloadSpeedBoost.setValue("none");
        // rowsOpenTheirPagesAndScreens loads content settings on account 0, which would otherwise
        // carry into later tests.
        MessagesController.getInstance(0).contentSettings = null;
    }


    private static LaunchActivity launch(Intent intent) {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        // Idling runs the work LaunchActivity posts while starting, so the settings root is the
        // last fragment when launch returns.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static d31 row(SettingsFragment screen, int id) {
        // Idling first applies a pending list rebuild, so a search or scheduleListUpdate just made
        // is reflected; an absent id yields null, which the search test relies on.
        ShadowLooper.idleMainLooper();
        for (d31 item : screen.a.f3.items) {
            if (item.d == id) {
                return item;
            }
        }
        return null;
    }

    /** Taps the row as the list does, and returns the screen on top afterwards. */
    private static BaseFragment tap(SettingsFragment screen, int id) {
        d31 item = row(screen, id);
        // Unlike row, tapping an absent row fails at once, naming its id.
        assertNotNull("row " + id, item);
        screen.c0(item, null);
        ShadowLooper.idleMainLooper();
        return LaunchActivity.getLastFragment();
    }

    @Test
    public void rowsOpenTheirPagesAndScreens() {
        LaunchActivity activity = launch(new Intent());
        SettingsFragment root = (SettingsFragment) LaunchActivity.getLastFragment();
        // Each tap pushes a screen and none is closed, yet root stays usable through its
        // reference, so later taps still start from it.
        assertTrue(tap(root, 101) instanceof app.premium.ProSettingsFragment);
        assertTrue(tap(root, 4004) instanceof app.premium.PremiumFragment);
        assertTrue(tap(root, 4001) instanceof app.account.AccountStatusFragment);
        assertTrue(tap(root, 4002) instanceof app.account.SubscriptionFragment);

        SettingsFragment calls = (SettingsFragment) tap(root, 8207);
        assertSame(SettingsPage.CALL_RECORDING, calls.currentCategory);
        assertTrue(tap(calls, 2601) instanceof app.call.recording.RecordingsFragment);
        // Content settings with sensitive_can_change set are loaded for account 0 before the
        // advanced page opens, the state under which its row 2701 is tapped.
        TL_account.contentSettings loaded = new TL_account.contentSettings();
        loaded.sensitive_can_change = true;
        MessagesController.getInstance(0).contentSettings = loaded;
        SettingsFragment advanced = (SettingsFragment) tap(root, 8409);
        assertTrue(tap(advanced, 2701) instanceof org.telegram.ui.ThemeActivity);
        // The translation page is opened under the gtranslate backend, and row 704 is tapped in
        // that state.
        Settings2.translationBackend.setValue("gtranslate");
        SettingsFragment translation = (SettingsFragment) tap(root, 8406);
        assertTrue(tap(translation, 704) instanceof org.telegram.ui.LanguageSelectActivity);
        assertSame(SettingsPage.HISTORY, ((SettingsFragment) tap(root, 8206)).currentCategory);
        assertSame(SettingsPage.SECRET_VAULT, ((SettingsFragment) tap(root, 8201)).currentCategory);
        // The twelve taps above each pushed a screen onto the stack on top of the root.
        assertTrue(activity.actionBarLayout.getFragmentStack().size() > 10);
    }

    @Test
    public void togglesAndChoicesChangeTheirSettings() {
        launch(new Intent());
        SettingsFragment root = (SettingsFragment) LaunchActivity.getLastFragment();
        SettingsFragment chats = (SettingsFragment) tap(root, 8401);
        // Reading the current value lets the check hold whatever state earlier runs left; after
        // the tap both the setting and the rebuilt row's e flag hold the opposite.
        boolean before = Settings2.foldersTabAtBottom.getValue();
        tap(chats, 1601);
        assertEquals(!before, Settings2.foldersTabAtBottom.getValue());
        assertEquals(!before, row(chats, 1601).e);

        SettingsFragment media = (SettingsFragment) tap(root, 8407);
        tap(media, 1802);
        // The choice row shows an AlertDialog kept in visibleDialog; clicking item 2 through
        // onItemsClick selects "maximum", and restoreSettings sets "none" again.
        org.telegram.ui.ActionBar.AlertDialog choices = (org.telegram.ui.ActionBar.AlertDialog) media.visibleDialog;
        assertEquals(3, choices.items.length);
        choices.onItemsClick.i(choices, 2);
        assertEquals("maximum", Settings2.downloadSpeedBoost.getValue());
    }

    @Test
    public void blockingForeignUsersAsksTheChatListsOfSignedInAccountsToReload() {
        launch(new Intent());
        SettingsFragment root = (SettingsFragment) LaunchActivity.getLastFragment();
        SettingsFragment privacy = (SettingsFragment) tap(root, 8405);
        java.util.ArrayList<Integer> reloads = new java.util.ArrayList<>();
        // The observer records the account of each notification 3 posted on account 0, so a list
        // of exactly [0] proves one reload for that account.
        NotificationCenter.NotificationCenterDelegate observer = (id, account, args) -> reloads.add(account);
        NotificationCenter.getInstance(0).addObserver(observer, 3);
        try {
            tap(privacy, 301);
            assertTrue(Settings2.blockForeignUsers.get());
            assertEquals(java.util.List.of(0), reloads);
        } finally {
            // Removing the observer and resetting blockForeignUsers keeps this test's state out of
            // later ones.
            NotificationCenter.getInstance(0).removeObserver(observer, 3);
            Settings2.blockForeignUsers.set(false);
        }
    }

    @Test
    public void newYearRowsShowInTheSeasonOrWhenForcedOn() {
        SettingItem snow = null;
        // Takes the first item of section 28 from the catalog; snow stays null if no such section
        // is built.
        for (Object section : SettingsCatalog.buildSections()) {
            if (((SettingSection) section).id == 28) {
                snow = ((SettingSection) section).items.get(0);
            }
        }
        // The seasonal fields are static and shared, so the finally block puts back the saved
        // pair.
        long checkedAt = SeasonalWindow.lastCheckMillis;
        boolean inSeason = SeasonalWindow.inSeason;
        try {
            // a calendar check made this minute, outside Dec 20 - Jan 10, still holds
            SeasonalWindow.lastCheckMillis = System.currentTimeMillis();
            SeasonalWindow.inSeason = false;
            // Out of season and not forced on, the state is 1; setting canUseNY changes it to 3.
            assertEquals(1, SettingsFragment.getItemState(snow));
            Settings2.canUseNY.setValue(true);
            assertEquals(3, SettingsFragment.getItemState(snow));
        } finally {
            Settings2.canUseNY.setValue(false);
            SeasonalWindow.lastCheckMillis = checkedAt;
            SeasonalWindow.inSeason = inSeason;
        }
    }

    @Test
    public void searchOnTheRootFindsRowsOfEveryPage() {
        launch(new Intent());
        SettingsFragment root = (SettingsFragment) LaunchActivity.getLastFragment();
        assertNotNull(row(root, 8401));
        // Typing into the search field filters the root list to matching rows from every page, so
        // the history row 1301 appears while the chats link 8401 drops out.
        root.searchItem.getSearchField().setText("edit history");
        assertNotNull(row(root, 1301));
        assertEquals(null, row(root, 8401));
        root.searchItem.getSearchField().setText("no such setting at all");
        // A query that matches nothing still leaves items in the list, but row 1301 is no longer
        // among them.
        assertFalse(root.a.f3.items.isEmpty());
        assertEquals(null, row(root, 1301));
    }

    @Test
    public void newBadgeShowsUntilTheRowIsTapped() {
        launch(new Intent());
        SettingsFragment root = (SettingsFragment) LaunchActivity.getLastFragment();
        // Bit 2 of the row's z flags is set on first show, and the time it was first seen is
        // stored under a key for the row.
        assertEquals(2, row(root, 101).z & 2);
        assertTrue(Settings2.getPreferences().getLong("newBadgeFirstSeen.proSubscription", 0) > 0);
        tap(root, 101);
        // The tap clears the badge; the list is rebuilt, and row idles the looper before reading
        // it.
        root.scheduleListUpdate();
        assertEquals(0, row(root, 101).z & 2);
    }

    @Test
    public void longPressOnTheWebsiteRowCopiesItsLink() {
        LaunchActivity activity = launch(new Intent());
        SettingsFragment root = (SettingsFragment) LaunchActivity.getLastFragment();
        // d0 handles a long press: it declines row 9001 and handles 9002 by putting that row's
        // link on the clipboard.
        assertFalse(root.d0(row(root, 9001), null));
        assertTrue(root.d0(row(root, 9002), null));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://project.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void settingsKeyInTheLaunchIntentOpensItsPageAtTheRow() {
        // The extra carries a preference key, and the launch is expected to open the page holding
        // that key's row.
        Intent intent = new Intent().putExtra(LaunchActivity.EXTRA_SETTINGS_KEY, "editHistoryEnabled");
        launch(intent);
        // Opening the page happens after a delay, so 700 ms of looper time are let run.
        ShadowLooper.idleMainLooper(700, java.util.concurrent.TimeUnit.MILLISECONDS);
        SettingsFragment page = (SettingsFragment) LaunchActivity.getLastFragment();
        assertSame(SettingsPage.HISTORY, page.currentCategory);
        // pendingDeepLink is cleared once the link has been acted on.
        assertEquals(null, page.pendingDeepLink);
        assertNotNull(row(page, 1301));
    }
}
