/*
 * Runs one deferred step on a JoinRequestsList chosen by kind: 1 makes its request button view
 * visible, while 0 and every other value reload the importers.
 */
package app.dispatch2;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final JoinRequestsList owner;

    public ActionRunnable(JoinRequestsList joinRequestsList, int kind) {
        this.kind = kind;
        this.owner = joinRequestsList;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.loadImporters();
                return;
            case 1:
                JoinRequestsList.setViewVisible(owner.requestButtonView, true, true);
                return;
            default:
                owner.loadImporters();
                return;
        }
    }
}
