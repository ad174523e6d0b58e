package touch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A confirmation dialog: its text and an OK button that runs the listener. */
public class TouchDialog {
    public final AlertDialog dialog;

    public TouchDialog(Context context, CharSequence text, DialogInterface.OnClickListener onConfirm) {
        dialog = new AlertDialog.Builder(context).setMessage(text).setPositiveButton(android.R.string.ok, onConfirm).setNegativeButton(android.R.string.cancel, null).create();
    }

    public void show() {
        dialog.show();
    }
}
