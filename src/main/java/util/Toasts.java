/*
 * Puts a short toast on the activity that hosts a given fragment.
 */
package util;

import android.app.Activity;
import android.widget.Toast;

import org.telegram.ui.ActionBar.BaseFragment;

/** Shows a short message over a screen. */
public final class Toasts {
    private Toasts() {
    }

    public static void show(CharSequence text, BaseFragment fragment) {
        Activity activity = fragment == null ? null : fragment.getParentActivity();
        // A null fragment, a fragment whose parent activity is null, or null text shows nothing.
        if (activity != null && text != null) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }
}
