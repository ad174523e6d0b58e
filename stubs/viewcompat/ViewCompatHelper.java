/*
 * Stand-in for androidx's ViewCompat insets call under the app's shrunk name: hands a view's window
 * insets to an insets listener (p0.m_2) through the served androidx.core ViewCompat.
 */
package viewcompat;

import android.view.View;

import androidx.core.view.ViewCompat;

import p0.m_2;

public final class ViewCompatHelper {
    private ViewCompatHelper() {
    }

    public static void setInsetsListener(View view, m_2 listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener == null ? null : listener::N0);
    }
}
