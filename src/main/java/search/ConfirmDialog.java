package search;

import android.app.AlertDialog;
import android.content.Context;

import org.telegram.ui.ActionBar.DialogButtonListener;

/** A confirmation dialog of a message search: its text and an OK button that hands the tap to the listener. */
public class ConfirmDialog {
    public final AlertDialog dialog;

    public ConfirmDialog(Context context, CharSequence text, DialogButtonListener onConfirm) {
        dialog = new AlertDialog.Builder(context).setMessage(text)
                .setPositiveButton(android.R.string.ok, (d, which) -> onConfirm.onClick(null, which))
                .setNegativeButton(android.R.string.cancel, null).create();
    }

    public void show() {
        dialog.show();
    }
}
