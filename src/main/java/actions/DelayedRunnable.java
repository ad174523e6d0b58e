package actions;

import android.view.View;

/** One runnable class for several owners; kind picks the owner's action. */
public final class DelayedRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public DelayedRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 18) {
            // A page button's drawer changed its look.
            ((View) owner).invalidate();
        }
    }
}
