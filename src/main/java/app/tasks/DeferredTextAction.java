/*
 * Runs a deferred step that carries a string, chosen by the action code. Code 0 accepts an
 * invitation whose id equals the string. Code 1 sends a realtime operation for it, and code 2
 * sends a link request pairing the current item id with it. Any other code stores the string as
 * the draft's list id. The three server branches need a session and must pass rejectIfUnavailable,
 * and their results come back through callbacks built on the fragment.
 */
package app.tasks;

import java.util.Objects;

import app.analytics.AnalyticsEvent;
import autolink.LinkRequest;
import app.consent.RealtimeOperation;
import app.support.TaskMappingUtils;
import app.tasks4.RequestTask;
import app.tasks4.TaskEntry;
import app.tasks4.TasksCloudAccount;

public final class DeferredTextAction implements Runnable {
    public final int action;
    public final TaskEditFragment owner;
    public final String text;

    /**
     * Argument order differs from field order: callers pass (fragment, text, action).
     */
    public DeferredTextAction(TaskEditFragment taskEditFragment, String str, int i) {
        this.action = i;
        this.owner = taskEditFragment;
        this.text = str;
    }

    @Override
    public final void run() {
        int i = this.action;
        String str = this.text;
        TaskEditFragment taskEditFragment = this.owner;
        switch (i) {
            case 0:
                TaskEntry taskEntryRequireVisibleItem = taskEditFragment.getCurrentItem();
                if (taskEntryRequireVisibleItem != null) {
                    AnalyticsEvent analyticsEvent = taskEntryRequireVisibleItem.invitation;
                    // An invitation is accepted only when all of these hold: the item is not yet
                    // visible, its invitation's access state maps to 2, and the invitation id
                    // equals the string. Any failed condition, or a missing item, drops through to
                    // the toast at the end of this case.
                    if (!taskEntryRequireVisibleItem.isVisible && analyticsEvent != null && TaskMappingUtils.accessState(false, analyticsEvent) == 2 && str.equals(analyticsEvent.invitationId)) {
                        if (taskEditFragment.session != null && !taskEditFragment.rejectIfUnavailable()) {
                            // dismissed is set before the request is sent. The error callback
                            // (ResultCallback3 code 3) clears it again and reloads, and the
                            // success callback (code 2) finishes the fragment.
                            taskEditFragment.dismissed = true;
                            TasksCloudAccount tasksCloudAccount = taskEditFragment.session;
                            SessionCallback createSessionCallback = taskEditFragment.createSessionCallback(new ResultCallback3(taskEditFragment, 2), new ResultCallback3(taskEditFragment, 3));
                            // break leaves the switch and ends the method, so the toast below is
                            // skipped.
                            tasksCloudAccount.submitAsync(createSessionCallback, new RequestTask(str, 3, 0));
                            break;
                        }
                        return;
                    }
                }
                taskEditFragment.showToast(2131741724);
                return;
            case 1:
                if (taskEditFragment.session != null && !taskEditFragment.rejectIfUnavailable()) {
                    TasksCloudAccount tasksCloudAccount2 = taskEditFragment.session;
                    // On success, ResultHandler code 1 gets the same string and then renames the
                    // item or asks for confirmation.
                    SessionCallback sessionCallbackWrapCallback = taskEditFragment.wrapCallback(new ResultHandler(taskEditFragment, str, 1));
                    tasksCloudAccount2.submitAsync(sessionCallbackWrapCallback, new RealtimeOperation(str, 13));
                    break;
                }
                return;
            case 2:
                if (taskEditFragment.session != null && !taskEditFragment.rejectIfUnavailable()) {
                    TasksCloudAccount tasksCloudAccount3 = taskEditFragment.session;
                    String str2 = taskEditFragment.itemId;
                    SessionCallback sessionCallbackWrapCallback2 = taskEditFragment.wrapCallback(null);
                    tasksCloudAccount3.submitAsync(sessionCallbackWrapCallback2, new LinkRequest(4, str2, str));
                    break;
                }
                return;
            default:
                TaskDraft taskDraft = taskEditFragment.draft;
                // Objects.equals handles a null list id on either side. No refresh runs when the
                // value is unchanged.
                if (taskDraft != null && !Objects.equals(taskDraft.listId, str)) {
                    taskEditFragment.draft.listId = str;
                    taskEditFragment.refreshState(true);
                    return;
                }
                return;
        }
    }
}
