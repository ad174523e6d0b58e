/*
 * STAND-IN for androidx's insets listener under the app's shrunk name (no served artifact carries
 * it): N0 is given a view's new insets and answers what its children get.
 */
package p0;

import android.view.View;

public interface m_2 {
    k1 N0(View view, k1 insets);
}
