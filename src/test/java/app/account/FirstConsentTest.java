/*
 * Drives the app through Robolectric. It launches LaunchActivity, opens the account screen from
 * settings, gives consent on the consent screen and comes back. It then starts a deletion and
 * checks the refusal text. Rows are found by id in a screen's item list and tapped through c0, and
 * the main looper is drained after each step so posted work settles first. The @After step clears
 * the test user's consent, stored preferences and the slot 0 sync account.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import app.consent.ConsentSync;
import app.settings2.SettingsFragment;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.t31;
import org.telegram.ui.LaunchActivity;

/** A person gives the first consent from the Account screen; the deletion it lets through is refused. */
@RunWith(RobolectricTestRunner.class)
public class FirstConsentTest {
    @After
    public void restore() {
        app.consent.ConsentManager.clearConsent(UserConfig.TEST_USER_ID);
        ConsentSync.getPrefsStore().d(UserConfig.TEST_USER_ID);
        ConsentSync.clearAccount(0);
        // Lets work posted by the clearing finish before the next test starts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void consentRowRecordsTheFirstConsentAndTheDeletionShowsItsRefusal() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // The start took up the signed-in user for the consent sync.
        assertEquals(UserConfig.TEST_USER_ID, ConsentSync.getAccountId(0));
        assertTrue(ConsentSync.hasSession(0));

        // Row 4001 of the settings screen opens the account screen, which then becomes the last
        // fragment.
        tap((SettingsFragment) LaunchActivity.getLastFragment(), 4001);
        AccountActionsFragment account = (AccountActionsFragment) LaunchActivity.getLastFragment();
        assertEquals("Not given", String.valueOf(row(account, 2).n));
        tap(account, 2);
        VaultSettingsFragment consent = (VaultSettingsFragment) LaunchActivity.getLastFragment();
        ViewGroup screen = (ViewGroup) consent.fragmentView;
        // The consent screen's last child is the control that gives consent; the test relies on
        // its position.
        screen.getChildAt(screen.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        // Reference comparison: the app must return to the same account screen instance, not a new
        // one.
        assertTrue(LaunchActivity.getLastFragment() == account);
        assertEquals("Given", String.valueOf(row(account, 2).n));

        // Deletion no longer stops at the consent: the request is refused, and the screen says so.
        tap(account, 3);
        SubscriptionFragment deletion = (SubscriptionFragment) LaunchActivity.getLastFragment();
        tap(deletion, 4);
        ((org.telegram.ui.ActionBar.AlertDialog) deletion.visibleDialog).getButton(-1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(row(deletion, 3).l).startsWith("The request was not taken."));
    }

    private static d31 row(t31 screen, int id) {
        // Drains first so the list reflects everything the last step posted.
        ShadowLooper.idleMainLooper();
        // Loops over a copy, so changes to the items during the loop cannot throw; a missing id
        // fails with AssertionError.
        for (d31 item : new ArrayList<>(screen.a.f3.items)) {
            if (item.d == id) {
                return item;
            }
        }
        throw new AssertionError("no row " + id);
    }

    private static void tap(t31 screen, int id) {
        screen.c0(row(screen, id), null);
        ShadowLooper.idleMainLooper();
    }
}
