/*
 * A Runnable that acts on a TaskEditFragment: kind 0 calls s1 on the fragment's a field, and any
 * other kind calls finishEditing.
 */
package app.tasks2;

public final class DelayedAction implements Runnable {
    public final TaskEditFragment target;

    public final int kind;

    public DelayedAction(TaskEditFragment r, int attached) {
        this.kind = attached;
        this.target = r;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                this.target.a.s1();
                return;

            default:
                this.target.finishEditing();
                return;
        }
    }
}
