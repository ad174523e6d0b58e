package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.account.VaultSettingsFragment;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class ConsentGateTest {
    @After
    public void giveConsentStateBack() {
        ConsentManager.clearConsent(UserConfig.TEST_USER_ID);
        // Accepting marks the slot for a sync.
        ConsentSync.clearAccount(0);
    }

    /** A withdrawn consent locks the app at start behind the consent screen, with the shipped text. */
    @Test
    public void withdrawnConsentOpensTheConsentScreenAtStart() {
        UserConfig.getInstance(0).setClientUserId(UserConfig.TEST_USER_ID);
        long userId = UserConfig.TEST_USER_ID;
        MessageRecord withdrawn = new MessageRecord(userId, new ConsentState(userId, ConsentStatus.WITHDRAWN, null, 0L, 1, false),
                Collections.EMPTY_LIST, Collections.EMPTY_MAP, Collections.EMPTY_MAP, 0L, 0);
        ConsentManager.storeConsents(userId, withdrawn);
        ConsentManager.updateCache(userId, withdrawn);

        Robolectric.buildActivity(LaunchActivity.class).setup();
        ShadowLooper.idleMainLooper();

        VaultSettingsFragment screen = (VaultSettingsFragment) LaunchActivity.getLastFragment();
        assertTrue(screen.lockMode);
        assertNotNull(screen.consentText);
        assertTrue(screen.consentText.version > 0);
        // The markdown shows as text: the heading bold, without its marks.
        android.view.ViewGroup scroll = (android.view.ViewGroup) ((android.view.ViewGroup) screen.fragmentView).getChildAt(1);
        CharSequence shown = ((android.widget.TextView) scroll.getChildAt(0)).getText();
        assertTrue(shown.toString().startsWith("Consent to personal data processing\n\n"));
        assertEquals(1, ((android.text.Spanned) shown).getSpans(0, 5, android.text.style.StyleSpan.class).length);
        // Back does not leave the lock screen.
        assertTrue(!screen.onBackPressed());
        assertEquals(screen, LaunchActivity.getLastFragment());

        // Accepting grants the shown text's consent again and leaves the lock screen.
        ((android.view.ViewGroup) screen.fragmentView).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        MessageRecord given = ConsentManager.getState(userId);
        assertTrue(given.isGranted());
        assertEquals(1, given.outbox.size());
        assertTrue(screen != LaunchActivity.getLastFragment());
    }
}
