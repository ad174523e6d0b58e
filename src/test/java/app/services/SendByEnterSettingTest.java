/*
 * Checks that the Messages page's send-by-enter row reads and writes the global "send_by_enter"
 * preference. The test launches LaunchActivity, taps into the page, then taps the row twice and
 * reads the preference after each tap; @After clears the key so every run starts with no stored
 * value.
 */
package app.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.settings2.SettingsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.AccountHub;
import org.telegram.ui.Components.d31;
import org.telegram.ui.LaunchActivity;

/** The Messages page's send-by-enter row keeps the messenger's own "send_by_enter" setting. */
@RunWith(RobolectricTestRunner.class)
public class SendByEnterSettingTest {
    @After
    public void restore() {
        // commit writes at once, so the next test's first read finds no value and falls back to
        // its default.
        AccountHub.getGlobalSettings().edit().remove("send_by_enter").commit();
    }

    /**
     * Idles first so a pending list rebuild has landed, taps the row whose d matches through c0 as
     * the list does, idles again so any pushed screen is on the stack, and returns the top screen;
     * an absent id fails with AssertionError.
     */
    private static SettingsFragment tap(SettingsFragment screen, int id) {
        ShadowLooper.idleMainLooper();
        for (d31 item : screen.a.f3.items) {
            if (item.d == id) {
                screen.c0(item, null);
                ShadowLooper.idleMainLooper();
                return (SettingsFragment) LaunchActivity.getLastFragment();
            }
        }
        throw new AssertionError("no row " + id);
    }

    @Test
    public void rowTogglesTheSendByEnterSetting() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        SettingsFragment messages = tap((SettingsFragment) LaunchActivity.getLastFragment(), 8402);
        assertFalse(AccountHub.getGlobalSettings().getBoolean("send_by_enter", false));

        tap(messages, 1201);
        assertTrue(AccountHub.getGlobalSettings().getBoolean("send_by_enter", false));
        tap(messages, 1201);
        // A default of true here proves false was written, not merely that the key was removed.
        assertFalse(AccountHub.getGlobalSettings().getBoolean("send_by_enter", true));
    }
}
