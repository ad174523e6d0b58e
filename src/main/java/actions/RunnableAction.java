package actions;

import app.tasks.JoinFragmentBase;

/** A posted action; the kind picks it. Kind 18: a Cloud Tasks page's users arrived, so its list shows them. */
public final class RunnableAction implements Runnable {
    public final Object target;
    public final int kind;

    public RunnableAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 18) {
            ((JoinFragmentBase) target).enableListLoading();
        }
    }
}
