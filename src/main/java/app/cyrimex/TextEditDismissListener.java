/*
 * When a text-edit dialog closes, clears focus and hides the keyboard, then reports the new text
 * once if it differs from the original. The one-element arrays are shared cells. Setting
 * changed[0] here stops a later dismiss from reporting again. If either flag is already true, the
 * report is skipped.
 */
package app.cyrimex;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BooleanCallback;
import org.telegram.ui.Cells.InputCell;

public final class TextEditDismissListener implements DialogInterface.OnDismissListener {
    public final InputCell view;
    public final boolean[] changed;
    public final boolean[] dirty;
    public final String original;
    public final String[] current;
    public final BooleanCallback callback;

    public TextEditDismissListener(InputCell view, boolean[] changed, boolean[] dirty, String original, String[] current, BooleanCallback callback) {
        this.view = view;
        this.changed = changed;
        this.dirty = dirty;
        this.original = original;
        this.current = current;
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface di) {
        View target = view.editText;
        target.clearFocus();
        AndroidUtilities.hideKeyboard(target);
        // Example: with original "a", current[0] "b" and both flags false, changed[0] becomes true
        // and the callback gets "b". If current[0] is still "a", nothing is reported.
        boolean[] changedFlags = this.changed;
        if (!changedFlags[0] && !dirty[0]) {
            String[] currentValues = this.current;
            String value = currentValues[0];
            if (!TextUtils.equals(this.original, value)) {
                changedFlags[0] = true;
                String newValue = currentValues[0];
                callback.run(newValue);
            }
        }
    }
}
