package app.tasks3;

import android.content.DialogInterface;

/** A dismiss listener for a screen's pick menu; kind 6 (the community photo menu) has nothing to do when it closes. */
public final class DialogCallback implements DialogInterface.OnDismissListener {
    public final int kind;

    public DialogCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
