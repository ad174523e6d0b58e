package app.tasks2;

import app.support.TaskDialogs;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final TasksFragment owner;

    public ActionRunnable(TasksFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    /**
     * Action 3 shows its dialog only while the fragment is resumed and not destroyed. The other
     * actions run unconditionally.
     */
    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                owner.refreshUi();
                return;
            case 1:
                owner.updateLayout();
                return;
            case 2:
                AndroidUtilities.H3(owner.inputBar.inputField);
                return;
            case 3:
                if (owner.resumed && !owner.destroyed) {
                    TaskDialogs.showMessageDialog(LocaleController.N0(2131741464, null), owner);
                }
                return;
            default:
                owner.listView.stopScroll();
                return;
        }
    }
}
