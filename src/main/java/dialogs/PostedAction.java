package dialogs;

import app.support.TaskDialogs;
import app.tasks2.TaskListsFragment;

import org.telegram.messenger.LocaleController;

/**
 * A runnable posted to the UI thread; the kind picks what it does. Kind 23: the task lists screen
 * got the default folder, and tells so in a message dialog while it is still shown.
 */
public final class PostedAction implements Runnable {
    public final Object target;
    public final int kind;

    public PostedAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 23) {
            TaskListsFragment fragment = (TaskListsFragment) target;
            if (!fragment.destroyed) {
                TaskDialogs.showMessageDialog(LocaleController.N0(2131741464, null), fragment);
            }
        }
    }
}
