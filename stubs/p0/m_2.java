/*
 * STAND-IN for androidx's insets listener under the app's shrunk name (no served artifact carries
 * it): N0 is given a view's new insets and answers what its children get.
 */
package p0;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface m_2 {
    WindowInsetsCompat N0(View view, WindowInsetsCompat insets);
}
