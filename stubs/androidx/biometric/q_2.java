/*
 * STAND-IN for androidx's BiometricFragment under the app's shrunk name (no served artifact carries
 * it): the host of one biometric prompt; N cancels the prompt (the reason is kept for the caller).
 */
package androidx.biometric;

import android.os.CancellationSignal;

public class q_2 {
    public final CancellationSignal signal;
    public int cancelReason;

    public q_2(CancellationSignal signal) {
        this.signal = signal;
    }

    public void N(int reason) {
        cancelReason = reason;
        signal.cancel();
    }
}
