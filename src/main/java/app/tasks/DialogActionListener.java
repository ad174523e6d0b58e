/*
 * Serves a task edit fragment both as a dialog button listener and as a contact picker result
 * callback, with the action code choosing what a button press does. Codes 0, 1 and 4 finish the
 * fragment, and code 0 dismisses the dialog first. Code 2 builds a new task from the draft and
 * submits it. Any other code applies pending changes, unless the fragment is finished or saving.
 * The picker result ignores the code.
 */
package app.tasks;

import app.legacyimport.Assignee;
import picker.ResultCallback2;
import app.premium.PolicyManager;
import app.premium.SecureAction;
import app.tasks4.TaskContent;
import app.tasks4.TaskSnapshot;
import app.tasks4.TasksCloudAccount;
import app.tasks4.UserAnnotation;
import app.tasks4.SyncTask;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.q1_2;

public final class DialogActionListener implements q1_2, ResultCallback2 {
    public final int action;
    public final TaskEditFragment owner;

    public DialogActionListener(TaskEditFragment taskEditFragment, int i) {
        this.action = i;
        this.owner = taskEditFragment;
    }

    @Override
    public void onResult(Assignee assignee) {
        // Ignored after destroy. Otherwise the picked peer id is kept as a string in afterVisible
        // rather than used here.
        TaskEditFragment taskEditFragment = this.owner;
        if (!taskEditFragment.destroyed) {
            // When run, this queued action sends a RealtimeOperation of kind 13 for the picked
            // peer id.
            taskEditFragment.afterVisible = new DeferredTextAction(taskEditFragment, String.valueOf(assignee.peerId), 1);
        }
    }

    @Override
    public void i(AlertDialog alertDialog, int i) {
        switch (this.action) {
            case 0:
                TaskEditFragment taskEditFragment = this.owner;
                alertDialog.dismiss();
                taskEditFragment.finish();
                return;
            case 1:
                this.owner.finish();
                return;
            case 2:
                TaskEditFragment taskEditFragment2 = this.owner;
                TaskSnapshot taskSnapshot = taskEditFragment2.state;
                // The policy check comes last, so it is reached only when every state guard
                // passes. When it returns false, nothing is created.
                if (!taskEditFragment2.finished && !taskEditFragment2.saving && taskEditFragment2.draft != null && taskSnapshot != null && taskEditFragment2.session != null && !taskEditFragment2.rejectIfUnavailable() && PolicyManager.checkAndPresent(taskEditFragment2, SecureAction.CREATE_TASK)) {
                    String str = (String) taskEditFragment2.draft.listId;
                    // A list id that matches no label in the snapshot is dropped, so the task is
                    // filed under no list rather than a missing one.
                    if (str == null || taskSnapshot.findLabel(str) == null) {
                        str = null;
                    }
                    TaskContent taskContent;
                    try {
                        TaskDraft taskDraft = taskEditFragment2.draft;
                        int position = TaskEditFragment.getNextPosition(taskSnapshot, str);
                        taskContent = new TaskContent(str, taskDraft.getTitle(), taskDraft.getNotes(), (Long) taskDraft.deadline, taskDraft.priority, position, (UserAnnotation) taskDraft.assignee);
                    } catch (IllegalArgumentException e) {
                        taskEditFragment2.showError(e);
                        return;
                    }
                    // saving is set before the submit, so a second press fails the guard above. On
                    // success, ResultCallback3 code 7 finishes the fragment. On error, code 1
                    // passes the failure to handleResult.
                    taskEditFragment2.saving = true;
                    taskEditFragment2.updateDoneButton();
                    TasksCloudAccount tasksCloudAccount = taskEditFragment2.session;
                    SessionCallback createSessionCallback = taskEditFragment2.createSessionCallback(new ResultCallback3(taskEditFragment2, 7), new ResultCallback3(taskEditFragment2, 1));
                    tasksCloudAccount.submitAsync(createSessionCallback, new SyncTask(taskContent, null));
                }
                return;
            case 4:
                this.owner.finish();
                return;
            default:
                TaskEditFragment taskEditFragment3 = this.owner;
                if (!taskEditFragment3.finished && !taskEditFragment3.saving) {
                    taskEditFragment3.applyChanges();
                    return;
                }
                return;
        }
    }
}
