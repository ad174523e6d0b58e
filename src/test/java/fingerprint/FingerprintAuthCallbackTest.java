/*
 * Checks FingerprintAuthCallback in the two kinds picked by its second constructor argument. With
 * 1 it reports to a wallet FingerprintPrompt. With 0 it passes sensor errors to a
 * ControllerWrapper. The prompt's result consumer collects into a list, so the test can count how
 * many outcomes arrive.
 */
package fingerprint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.hardware.fingerprint.FingerprintManager;
import android.support.v4.media.session.z_2;

import androidx.biometric.a0_2;
import androidx.biometric.y_2;

import auth.ControllerWrapper;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.Wallet.FingerprintPrompt;

@RunWith(RobolectricTestRunner.class)
public class FingerprintAuthCallbackTest {
    /** The sensor's cancel ends the wallet's prompt once; later events are dropped. */
    @Test
    public void promptReportsOnce() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ArrayList<Object> results = new ArrayList<>();
        FingerprintPrompt prompt = new FingerprintPrompt(activity, results::add);
        prompt.show("Unlock", "Touch the sensor", "Cancel");
        FingerprintAuthCallback sensor = new FingerprintAuthCallback(prompt, 1);
        sensor.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_CANCELED, "canceled");
        // A success that comes after the cancel must not add a second result.
        sensor.onAuthenticationSucceeded(null);
        assertEquals(1, results.size());
        assertEquals("AUTH_CANCELED", results.get(0));
    }

    /** Kind 0 hands the sensor's error to the biometric prompt's model while a result is awaited. */
    @Test
    public void errorReachesBiometricModel() {
        a0_2 model = new a0_2();
        model.n = true;
        ControllerWrapper wrapper = new ControllerWrapper(new z_2(null, null, new y_2(model)));
        new FingerprintAuthCallback(wrapper, 0).onAuthenticationError(7, "lockout");
        // The error code and message arrive together as one Object array, in that order.
        assertArrayEquals(new Object[]{7, "lockout"}, (Object[]) model.s.value);
    }
}
