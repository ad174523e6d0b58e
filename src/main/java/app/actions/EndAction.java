package app.actions;

import android.view.View;

import app.tasks3.MessageRecord;

/** Runs when an animation ends. Kind 16: the preview has shrunk away and is hidden. */
public final class EndAction implements Runnable {
    public final Object target;
    public final int kind;

    public EndAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 16) {
            MessageRecord record = (MessageRecord) target;
            record.view.setVisibility(View.GONE);
        }
    }
}
