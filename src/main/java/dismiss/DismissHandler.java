package dismiss;

import android.content.DialogInterface;

import com.google.android.gms.internal.cast.w5_2;

import app.tasks2.OutboxMutationTask;

/**
 * A dialog's dismissal handed back to the one that opened it; the kind picks what it does. Kind 8:
 * the cloud import's conflict prompt (app.tasks2.ConflictDialog) closed, so its session (the
 * listener's e) is over and the Tasks screen may start another import.
 */
public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int kind;

    public DismissHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 8) {
            ((OutboxMutationTask) ((w5_2) target).e).hasPending = true;
        }
    }
}
