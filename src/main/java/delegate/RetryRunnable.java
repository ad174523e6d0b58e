package delegate;

import app.chatlock.ChatLockGate;

import org.telegram.ui.ActionBar.INavigationLayout;

/** Kind 2: closing the fragments above a locked chat is tried again (the layout was busy). */
public final class RetryRunnable implements Runnable {
    public final INavigationLayout layout;
    public final int index;
    public final int cycle;
    public final int kind;

    public RetryRunnable(INavigationLayout layout, int index, int cycle, int kind) {
        this.layout = layout;
        this.index = index;
        this.cycle = cycle;
        this.kind = kind;
    }

    @Override
    public void run() {
        ChatLockGate.closeFragmentsAbove(layout, index, cycle + 1);
    }
}
