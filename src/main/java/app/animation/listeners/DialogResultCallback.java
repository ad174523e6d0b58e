package app.animation.listeners;

import android.widget.EditText;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.SendCallback;
import org.telegram.ui.ActionBar.AlertDialog2;

/**
 * Kind 11: the answer to text sent from a dialog's field. The progress closes; success closes the
 * dialog, an error stays on the field and the dialog stays open.
 */
public final class DialogResultCallback implements SendCallback {
    public final AlertDialog2 progress;
    public final AlertDialog2 dialog;
    public final EditText input;
    public final int kind;

    public DialogResultCallback(AlertDialog2 progress, AlertDialog2 dialog, EditText input, int kind) {
        this.progress = progress;
        this.dialog = dialog;
        this.input = input;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result, Object error) {
        AndroidUtilities.runOnUIThread(() -> {
            progress.dismiss();
            if (error == null) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else {
                input.setError(String.valueOf(error));
                AndroidUtilities.showKeyboard(input);
            }
        });
    }
}
