/*
 * STAND-IN for androidx's prompt listener under the app's shrunk name (no served artifact carries
 * it): a holds the prompt's view model weakly; a(code, text) reports an error, b a success, to the
 * model while it is alive.
 */
package androidx.biometric;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class y_2 {
    public final Reference a;

    public y_2(a0_2 model) {
        this.a = new WeakReference<>(model);
    }

    public void a(int code, CharSequence text) {
        a0_2 model = (a0_2) a.get();
        if (model != null && model.n) {
            if (model.s == null) {
                model.s = new androidx.lifecycle.z_2();
            }
            a0_2.h(model.s, new Object[]{code, text});
        }
    }

    public void b(u_2 result) {
        a0_2 model = (a0_2) a.get();
        if (model != null && model.n) {
            if (model.r == null) {
                model.r = new androidx.lifecycle.z_2();
            }
            a0_2.h(model.r, result);
        }
    }
}
