package runnables;

import app.cyrimex.PageButtonView;

/** The long press of a view, posted when the press starts; kind picks the owner. */
public final class LongPressTask implements Runnable {
    public final Object owner;
    public final int index;
    public final int kind;

    public LongPressTask(Object owner, int index, int kind) {
        this.owner = owner;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 19) {
            // A held page button: the press no longer counts as a tap.
            PageButtonView view = (PageButtonView) owner;
            view.longPressed = true;
            view.performHapticFeedback(0);
        }
    }
}
