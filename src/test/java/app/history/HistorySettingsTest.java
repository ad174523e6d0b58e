/*
 * Drives the settings screens of a launched activity on Robolectric's paused main looper. The test
 * opens a page from the root's row list and clicks one of that page's rows twice. It then checks
 * the edit-history setting, ChatHistoryActions.confirmPending and the purge mark. Turning off
 * finishes asynchronously, so the test polls the setting while advancing the looper.
 */
package app.history;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.settings.Settings2;
import app.settings2.SettingsFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.Components.d31;
import org.telegram.ui.LaunchActivity;

/** The History page of the settings root: edit history turns on at once, and off after counting the kept versions. */
@RunWith(RobolectricTestRunner.class)
public class HistorySettingsTest {
    /**
     * Advances the paused main looper by 300 ms of virtual time, so posted and delayed work due in
     * that window runs before the next step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Idles first so the list is filled, then returns the first item whose d equals id. It returns
     * null when none matches, and callers pass that straight on.
     */
    private static d31 row(SettingsFragment screen, int id) {
        idle();
        for (d31 item : screen.a.f3.items) {
            if (item.d == id) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void editHistoryTurnsOffAfterTheCountAndMovesThePurgeMark() throws InterruptedException {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idle();
        SettingsFragment root = (SettingsFragment) activity.actionBarLayout.getFragmentStack().get(0);
        root.c0(row(root, 8206), null);
        SettingsFragment history = (SettingsFragment) LaunchActivity.getLastFragment();
        // Forcing the value off first makes the next click a turn-on, which the assertion right
        // after shows takes effect at once.
        Settings2.editHistoryEnabled.setValue(false);
        history.c0(row(history, 1301), null);
        assertTrue(Settings2.editHistoryEnabled.getValue());
        // Read after the turn-on, so the final comparison shows that the turn-off moved the mark
        // forward.
        long before = Settings2.editHistoryPurgeBefore.getValue();

        // Off: the kept versions are counted on each account's storage queue first; none asks nothing.
        history.c0(row(history, 1301), null);
        // Polls at most 300 times at 10 ms of real time, idling the looper each round. This gives
        // work posted back from other threads a chance to land before the setting is read.
        for (int i = 0; i < 300 && Settings2.editHistoryEnabled.getValue(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(Settings2.editHistoryEnabled.getValue());
        assertFalse(ChatHistoryActions.confirmPending);
        assertTrue(Settings2.editHistoryPurgeBefore.getValue() > before);
    }
}
