/*
 * Stand-in for androidx's pre-API-30 insets listener under the app's shrunk name: installed as a
 * view's apply-insets listener, it hands the new insets to the callback and lets the view apply
 * them as usual.
 */
package p0;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

import java.util.Collections;

public final class p0_2 implements View.OnApplyWindowInsetsListener {
    public final View view;
    public final b2.h callback;

    public p0_2(View view, b2.h callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        callback.W0(WindowInsetsCompat.toWindowInsetsCompat(insets, v), Collections.emptyList());
        return v.onApplyWindowInsets(insets);
    }
}
