/*
 * Runs a deferred step that carries an integer index, chosen by the action code. Code 0 treats the
 * index as the item state the caller saw, and sends a server request only if the visible item is
 * still in that state. Any other code treats the index as a priority and writes it into the draft.
 * Both fields are fixed in the constructor, so the runnable can be queued and run later.
 */
package app.tasks;

import autolink.LinkRequest;
import app.autolink.ProAccount;
import app.consent.RealtimeOperation;
import app.tasks4.TaskEntry;
import app.tasks4.TasksCloudAccount;
import app.tasks4.UserAnnotation;

public final class DeferredSelection implements Runnable {
    public final int action;
    public final TaskEditFragment owner;
    public final int index;

    /**
     * Argument order differs from field order: callers pass (fragment, index, action).
     */
    public DeferredSelection(TaskEditFragment taskEditFragment, int i, int i2) {
        this.action = i2;
        this.owner = taskEditFragment;
        this.index = i;
    }

    @Override
    public final void run() {
        int i = this.action;
        int i2 = this.index;
        TaskEditFragment taskEditFragment = this.owner;
        switch (i) {
            case 0:
                String str = taskEditFragment.itemId;
                // rejectIfUnavailable shows its own tip when it returns true, so no further
                // message is needed when this guard fails.
                if (!taskEditFragment.destroyed && !taskEditFragment.finished && taskEditFragment.session != null && !taskEditFragment.rejectIfUnavailable()) {
                    TaskEntry taskEntryRequireVisibleItem = taskEditFragment.requireItem();
                    if (taskEntryRequireVisibleItem != null) {
                        // If the item's state moved on after the action was queued (queued for 10,
                        // say, but now some other value), only a toast is shown and nothing is
                        // sent.
                        if (taskEntryRequireVisibleItem.computeState(ProAccount.serverNowSeconds()) != i2) {
                            taskEditFragment.showToast(2131741724);
                            break;
                        } else if (i2 == 10) {
                            UserAnnotation userAnnotation = taskEntryRequireVisibleItem.content.annotation;
                            if (userAnnotation != null) {
                                TasksCloudAccount tasksCloudAccount = taskEditFragment.session;
                                String str2 = userAnnotation.telegramUserId;
                                // Passing null gives no success action. Errors go to the
                                // SelectionDelegate that wrapCallback supplies.
                                SessionCallback sessionCallbackWrapCallback = taskEditFragment.wrapCallback(null);
                                tasksCloudAccount.submitAsync(sessionCallbackWrapCallback, new LinkRequest(3, str, str2));
                                break;
                            }
                        } else {
                            TasksCloudAccount tasksCloudAccount2 = taskEditFragment.session;
                            SessionCallback sessionCallbackWrapCallback2 = taskEditFragment.wrapCallback(null);
                            tasksCloudAccount2.submitAsync(sessionCallbackWrapCallback2, new RealtimeOperation(str, 7));
                            break;
                        }
                    }
                }
                return;
            default:
                TaskDraft taskDraft = taskEditFragment.draft;
                // The equality check skips the refresh when the priority is unchanged.
                if (taskDraft != null && taskDraft.priority != i2) {
                    taskDraft.priority = i2;
                    taskEditFragment.refreshState(true);
                    return;
                }
                return;
        }
    }
}
