package dialogs;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.Components.EditTextBoldCursor;

/** Ties a dialog's text field to the dialog: the keyboard's done key presses the dialog's positive button. */
public final class DialogInputHelper {
    private DialogInputHelper() {
    }

    public static void bindInput(AlertDialog2 dialog, EditTextBoldCursor field) {
        field.setImeOptions(EditorInfo.IME_ACTION_DONE);
        field.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_DONE || dialog == null) {
                return false;
            }
            View button = dialog.getButton(AlertDialog2.BUTTON_POSITIVE);
            if (button != null) {
                button.performClick();
            }
            return true;
        });
    }
}
