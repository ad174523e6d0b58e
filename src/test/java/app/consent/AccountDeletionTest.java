package app.consent;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.account.SubscriptionFragment;
import app.settings2.SettingsFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.Components.d31;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class AccountDeletionTest {
    /** From the settings root, an account without a Pro link is sent to the web page to delete. */
    @Test
    public void deletionFromSettingsWithoutLinkOffersTheWebPage() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        SettingsFragment root = (SettingsFragment) LaunchActivity.getLastFragment();
        tap(root, 4002);
        SubscriptionFragment screen = (SubscriptionFragment) LaunchActivity.getLastFragment();
        // 6 is STATE_DIALOG_CONFIRM: deletion needs a linked account with consent given.
        assertEquals(6, screen.state);
        tap(screen, 2);
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(ConsentManager.deleteAccountUrl(app.account.ConsentManager.getLanguageCode()), opened.getDataString());
    }

    private static void tap(org.telegram.ui.Components.t31 screen, int id) {
        for (d31 item : new ArrayList<>(screen.a.f3.items)) {
            if (item.d == id) {
                screen.c0(item, null);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + id);
    }

    /** A slot without a signed-in user sends nothing, and the deletion screen shows it failed. */
    @Test
    public void deletionWithoutAccountIsReportedFailed() {
        SubscriptionFragment fragment = new SubscriptionFragment();
        // Slot 1 has no user (only slot 0 holds the test account).
        fragment.currentAccount = 1;
        fragment.startPendingFlow();
        // 5 is STATE_CANCELLED: the request ended without being sent.
        assertEquals(5, fragment.state);
    }
}
