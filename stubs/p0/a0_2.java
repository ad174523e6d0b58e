/*
 * Stand-in for androidx's ViewCompat apply-insets listener setter under the app's shrunk name:
 * hands on to the served androidx.core.view.ViewCompat.
 */
package p0;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

public final class a0_2 {
    private a0_2() {
    }

    /** Sets the view's insets listener (null clears it); what it answers is what the view applies. */
    public static void i(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
