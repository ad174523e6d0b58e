/*
 * STAND-IN for androidx's BiometricViewModel under the app's shrunk name (no served artifact
 * carries it): n whether a result is awaited; the prompt's live values: r the result, s the error
 * (code and text), t the help text, u a failed try pending. h sets a value on the main thread.
 */
package androidx.biometric;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.z_2;

public class a0_2 {
    public boolean n;
    public z_2 r;
    public z_2 s;
    public z_2 t;
    public z_2 u;

    public static void h(z_2 data, Object value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> data.setValue(value));
        }
    }
}
