package app.migration;

import app.tasks2.ViewAccessibilityHelper;

/**
 * Kind 15: the task bar's refresh finished; the middle button's accessibility node is rebuilt so
 * its label (refresh / add) is read again.
 */
public final class CallbackRunnable implements Runnable {
    public final ViewAccessibilityHelper helper;
    public final int kind;

    public CallbackRunnable(ViewAccessibilityHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void run() {
        helper.host.invalidate();
        // 1 is the task bar's middle button (VID_ADD).
        helper.invalidateVirtualView(1, 0);
    }
}
