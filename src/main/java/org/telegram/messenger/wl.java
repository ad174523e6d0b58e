package org.telegram.messenger;

import android.content.DialogInterface;

import org.telegram.ui.ef;

/** Closing of the sensitive-content alert: unless a button handled it (handled[0]), onCancel runs. */
public final class wl implements DialogInterface.OnDismissListener {
    public final boolean[] handled;
    public final ef onCancel;

    public wl(boolean[] handled, ef onCancel) {
        this.handled = handled;
        this.onCancel = onCancel;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!handled[0] && onCancel != null) {
            onCancel.run();
        }
    }
}
