/*
 * Runs one of two deferred operations for a ConflictPage and a task key. Action 0 asks the page's
 * session to report an error for the key. Any other action saves the conflicting entry as a new
 * task: it rebuilds the entry's content so that a list id is kept only when the snapshot still has
 * that label, then submits it with a ResultCallback4 that reports on the same key afterwards.
 */
package app.tasks;

import app.premium.PolicyManager;
import app.premium.SecureAction;
import app.tasks4.ListEntry;
import app.tasks4.TaskContent;
import app.tasks4.TaskSnapshot;
import app.tasks4.TasksCloudAccount;
import app.tasks4.SyncTask;

import org.telegram.messenger.LocaleController;

public final class ActionRunnable implements Runnable {

    public final int action;
    public final ConflictPage fragment;
    public final String key;

    public ActionRunnable(ConflictPage conflictPage, String key, int action) {
        this.action = action;
        this.fragment = conflictPage;
        this.key = key;
    }

    @Override
    public final void run() {
        int action = this.action;
        String key = this.key;
        ConflictPage fragment = this.fragment;
        // Only 0 is special; every other action value takes the save-as-new path.
        switch (action){
            case 0:
                // Without a session nothing is reported and the runnable ends silently.
                if (fragment.session != null) {
                    TasksCloudAccount taskCloudManager = fragment.session;
                    SessionCallback sessionCallback = fragment.wrapCallback(null);
                    taskCloudManager.reportError(key, sessionCallback);
                    return;
                }
                return;
            default:
                ListEntry entry = fragment.findTaskFor(ConflictChoice.SAVE_AS_NEW, key);
                // Short-circuit order matters: the policy check runs only after an entry is found,
                // a session exists and rejectIfUnavailable has passed.
                if (entry != null && fragment.session != null && !fragment.rejectIfUnavailable() && PolicyManager.checkAndPresent(fragment, SecureAction.CREATE_TASK)) {
                    TaskSnapshot snapshot = fragment.state;
                    TaskContent resolved = JoinFragmentBase.resolveContent(snapshot, entry);
                    // Content that cannot be resolved stops the save with a tip, and nothing is
                    // submitted.
                    if (resolved == null) {
                        fragment.showInfoTip(LocaleController.getString(2131741723, null));
                        return;
                    }
                    TaskContent sanitized;
                    try {
                        // Reassign: only keep the listId if the destination label exists here
                        String addState = resolved.listId;
                        // For example, a listId whose label findLabel cannot find becomes null, so
                        // the new task is created without a list rather than pointing at a missing
                        // one.
                        String validListId = (addState != null && snapshot.findLabel(addState) != null) ? addState : null;
                        sanitized = new TaskContent(validListId, resolved.title, resolved.description, resolved.dueAt, resolved.priority, resolved.sortOrder, resolved.annotation);
                    } catch (IllegalArgumentException e) {
                        fragment.showInfoTip(LocaleController.getString(2131741334, null));
                        return;
                    }
                    TasksCloudAccount mgr = fragment.session;
                    SessionCallback callback = fragment.wrapCallback(new ResultCallback4(fragment, key, 0));
                    mgr.getClass();
                    mgr.submitAsync(callback, new SyncTask(sanitized, null));
                    return;
                }
                return;
        }
    }

}
