/*
 * Stand-in for androidx's ViewCompat.requestApplyInsets under the app's shrunk name: asks for a
 * view's window insets again, through the served androidx.core ViewCompat.
 */
package viewcompat;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewHierarchyHelper {
    private ViewHierarchyHelper() {
    }

    public static void requestApplyInsets(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}
