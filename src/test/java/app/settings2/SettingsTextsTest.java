package app.settings2;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import app.settings.Settings2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.yl0;
import org.telegram.ui.LaunchActivity;

/** Row titles that fit what the rows do, and the Media page's sliders. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTextsTest {
    private final String translationBackend = Settings2.translationBackend.getValue();

    @Before
    public void freshStore() {
        Settings2.prefs = null;
    }

    @After
    public void restore() {
        Settings2.translationBackend.setValue(translationBackend);
        Settings2.outgoingPhotoQuality.setValue(Settings2.outgoingPhotoQuality.defaultValue);
        Settings2.stickerSize.setValue(Settings2.stickerSize.defaultValue);
        ShadowLooper.idleMainLooper();
    }

    private static SettingsFragment root() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return (SettingsFragment) LaunchActivity.getLastFragment();
    }

    private static SettingsFragment open(SettingsFragment screen, int id) {
        screen.c0(row(screen, id), null);
        ShadowLooper.idleMainLooper();
        return (SettingsFragment) LaunchActivity.getLastFragment();
    }

    @Test
    public void rowsAndProviderLabelsNameWhatTheyDo() {
        SettingsFragment root = root();
        assertEquals("Data processing consent", String.valueOf(row(root, 4001).l));
        assertEquals("Delete account data", String.valueOf(row(root, 4002).l));
        assertEquals("Privacy policy", String.valueOf(row(root, 4003).l));
        assertEquals("Account link", String.valueOf(row(root, 4004).l));

        SettingsFragment chats = open(root, 8401);
        assertEquals("Repost to story", String.valueOf(row(chats, 1703).l));
        chats.finishFragment();
        ShadowLooper.idleMainLooper();

        // The picker lists the providers in the order of their keys; the chosen one is described below.
        SettingsFragment translation = open(root, 8406);
        translation.c0(row(translation, 701), null);
        org.telegram.ui.ActionBar.AlertDialog picker = (org.telegram.ui.ActionBar.AlertDialog) translation.visibleDialog;
        assertEquals("Messenger", String.valueOf(picker.items[1]));
        assertEquals("Google Translate", String.valueOf(picker.items[2]));
        picker.onItemsClick.i(picker, 1);
        translation.scheduleListUpdate();
        assertEquals("Messenger only, without Google Translate", String.valueOf(row(translation, 702).l));
    }

    @Test
    public void mediaSlidersChangeAndKeepTheirValues() {
        SettingsFragment media = open(root(), 8407);
        drag(media, 1902, 55);
        drag(media, 2002, 40);
        assertEquals(55, Settings2.getPreferences().getInt("outgoingPhotoQuality", 0));
        assertEquals(40, Settings2.getPreferences().getInt("stickerSize", 0));
        // Shown again, each slider stands at its kept value.
        assertEquals("55%", String.valueOf(slider(media, 1902).valueText.getText()));
        assertEquals(40 - Settings2.stickerSize.minValue, slider(media, 2002).seekBar.getProgress());
    }

    /** Sets the slider as a person does (through its accessibility action). */
    private static void drag(SettingsFragment screen, int id, int value) {
        yl0 slider = slider(screen, id);
        Bundle args = new Bundle();
        args.putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, value - ((org.telegram.ui.Cells.r7_2) row(screen, id).G).a);
        slider.seekBar.performAccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS.getId(), args);
        ShadowLooper.idleMainLooper();
    }

    /** The row's view, made and bound as the list does. */
    private static yl0 slider(SettingsFragment screen, int id) {
        r31 adapter = screen.a.f3;
        d31 item = row(screen, id);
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
        throw new AssertionError("row " + id);
    }
}
