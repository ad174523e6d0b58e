package callbacks;

import app.cyrimex.BaseBlockView;

/** One callback class for several owners; kind picks the owner's action. */
public final class ActionDelegate implements Runnable {
    public final Object owner;
    public final int kind;

    public ActionDelegate(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 18) {
            // A block view was bound to a row: its paddings follow the row's level and spacing.
            BaseBlockView view = (BaseBlockView) owner;
            view.updatePadding(view.extraPadding);
        }
    }
}
