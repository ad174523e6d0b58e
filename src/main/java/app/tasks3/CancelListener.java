package app.tasks3;

import android.content.DialogInterface;

/** Kind 5: cancelling the dialog raises the shared flag, so the work it waits for stops. */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final boolean[] canceled;
    public final int kind;

    public CancelListener(boolean[] canceled, int kind) {
        this.canceled = canceled;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        canceled[0] = true;
    }
}
