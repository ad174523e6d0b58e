/*
 * Callback that carries a string for a task edit fragment. Code 0 reports an error for the string
 * through the session. It finishes the fragment on either outcome, or at once when there is no
 * session. Any other code runs after a realtime operation succeeds, and then renames the current
 * item or asks for confirmation first.
 */
package app.tasks;

import app.autolink.ProAccount;
import app.consent.ApiCodes;
import app.tasks4.TaskEntry;
import app.tasks4.TasksCloudAccount;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.d10;

public final class ResultHandler implements d10 {
    public final int action;
    public final TaskEditFragment owner;
    public final String text;

    /**
     * Argument order differs from field order: callers pass (fragment, text, action).
     */
    public ResultHandler(TaskEditFragment taskEditFragment, String str, int i) {
        this.action = i;
        this.owner = taskEditFragment;
        this.text = str;
    }

    @Override
    public final void a(Object obj) {
        int i = this.action;
        String str = this.text;
        switch (i) {
            case 0:
                String str2 = (String) obj;
                TaskEditFragment taskEditFragment = this.owner;
                TasksCloudAccount tasksCloudAccount = taskEditFragment.session;
                if (tasksCloudAccount == null) {
                    taskEditFragment.finish();
                    return;
                } else {
                    // On success, ResultCallback3 code 4 finishes the fragment. On error, code 5
                    // shows the error tip and then finishes.
                    tasksCloudAccount.reportError(str, taskEditFragment.createSessionCallback(new ResultCallback3(taskEditFragment, 4), new ResultCallback3(taskEditFragment, 5)));
                    return;
                }
            default:
                Void voidR = (Void) obj;
                TaskEditFragment taskEditFragment2 = this.owner;
                if (!taskEditFragment2.destroyed && !taskEditFragment2.finished && taskEditFragment2.session != null && !taskEditFragment2.rejectIfUnavailable()) {
                    TaskEntry taskEntryRequireVisibleItem = taskEditFragment2.requireItem();
                    if (taskEntryRequireVisibleItem != null) {
                        int iComputeState = taskEntryRequireVisibleItem.computeState(ProAccount.serverNowSeconds());
                        String strResolveTitle = taskEntryRequireVisibleItem.resolveTitle();
                        // The item is renamed directly when its state is 0, when the state is not
                        // stopped, or when it has no title.
                        if (iComputeState == 0 || !ApiCodes.isStopped(iComputeState) || strResolveTitle == null) {
                            taskEditFragment2.renameItem(str, null);
                            break;
                        } else if (!strResolveTitle.equals(str)) {
                            String str3 = taskEntryRequireVisibleItem.errorMessage;
                            taskEditFragment2.showConfirmDialog(LocaleController.N0(2131741581, null), LocaleController.a0(null, null, 2131741582, taskEditFragment2.formatAssignee(taskEntryRequireVisibleItem, strResolveTitle)), LocaleController.N0(2131741583, null), false, new androidx.car.app.utils.b_2(taskEditFragment2, str, str3, 7));
                            break;
                        }
                    }
                }
                return;
        }
    }
}
