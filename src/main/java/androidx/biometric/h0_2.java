/*
 * STAND-IN for androidx's fingerprint dialog under the app's shrunk name (no served artifact
 * carries it): y0 the handler it posts on, z0 the task that resets its help text, E0 the help text
 * view.
 */
package androidx.biometric;

import android.os.Handler;
import android.widget.TextView;

public class h0_2 {
    public Handler y0;
    public androidx.activity.d z0;
    public TextView E0;
}
