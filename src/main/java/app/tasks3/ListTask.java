package app.tasks3;

import android.view.View;

/** Posted by a task list (VariantLayout kind 1) after its rows settled; kind 0 redraws the list. */
public final class ListTask implements Runnable {
    public final View list;
    public final int kind;

    public ListTask(View list, int kind) {
        this.list = list;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            list.invalidate();
        }
    }
}
