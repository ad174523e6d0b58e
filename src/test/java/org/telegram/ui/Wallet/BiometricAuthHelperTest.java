package org.telegram.ui.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class BiometricAuthHelperTest {
    @Test
    public void reportsOnceAndTellsCancelFromFailure() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ArrayList<Object> results = new ArrayList<>();
        BiometricAuthHelper cancelled = new BiometricAuthHelper(activity, results::add);
        cancelled.show("Unlock", "Cancel");
        BiometricAuthCallback prompt = new BiometricAuthCallback(cancelled);
        prompt.onAuthenticationError(10, "user canceled");
        prompt.onAuthenticationError(7, "lockout");
        prompt.onAuthenticationSucceeded(null);
        assertEquals(1, results.size());
        assertEquals("AUTH_CANCELED", results.get(0));
        assertFalse(cancelled.isActive());

        BiometricAuthHelper failed = new BiometricAuthHelper(activity, results::add);
        failed.show("Unlock", "Cancel");
        new BiometricAuthCallback(failed).onAuthenticationError(7, "lockout");
        assertEquals("AUTH_FAILED", results.get(1));
    }
}
