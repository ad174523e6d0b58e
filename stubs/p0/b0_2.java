/*
 * Stand-in for androidx's ViewCompat root-insets query under the app's shrunk name: hands on to
 * the served androidx.core.view.ViewCompat.
 */
package p0;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class b0_2 {
    private b0_2() {
    }

    /** The insets the view's window gets, or null while the view is not attached. */
    public static WindowInsetsCompat a(View view) {
        return ViewCompat.getRootWindowInsets(view);
    }
}
