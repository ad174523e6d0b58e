/*
 * Carries the arguments of one deferred step and runs it when executed. The first constructor
 * takes a list of deleted message ids, which run hands to the account hub, a notification and the
 * dialogs controller. The second takes a job holder, and run dispatches a task on that holder's
 * queue with an AutolinkCallback. All fields are final and set once, and run reads them back
 * according to kind.
 */
package app.history;

import app.autolink.AutolinkCallback;
import app.autolink.Options;

import common.CollectionUtils;
import common.ObjectList;

import java.util.ArrayList;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.AccountNotifier;
import org.telegram.messenger.DialogsController;
import org.telegram.messenger.FileLog;

import attempt.AutolinkAttempt;

import app.jobs.JobQueue;
import app.jobs.JobTask;

import collection.ChatMessagesMap;

import holder.JobHolder;

// runs one of two kinds of deferred work, chosen by kind
public final class HistoryRunnable implements Runnable {
    /**
     * Holds the list of deleted message ids when kind is 0 and the JobHolder when kind is 1; run
     * casts it back according to kind.
     */
    public final Object runnable;
    public final int currentAccount;
    public final long dialogId;
    /**
     * Holds the merge dialog id for kind 0 and the date for kind 1.
     */
    public final long extra;
    public final int kind;

    public HistoryRunnable(int currentAccount, long dialogId, ArrayList delete, long mergeDialogId) {
        this.kind = 0;
        this.currentAccount = currentAccount;
        this.dialogId = dialogId;
        this.runnable = delete;
        this.extra = mergeDialogId;
    }

    public HistoryRunnable(JobHolder jobHolder, int currentAccount, long dialogId, long date) {
        this.kind = 1;
        this.runnable = jobHolder;
        this.currentAccount = currentAccount;
        this.dialogId = dialogId;
        this.extra = date;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                int currentAccount = this.currentAccount;
                long dialogId = this.dialogId;
                ArrayList delete = (ArrayList) this.runnable;
                long mergeDialogId = this.extra;
                // One try covers all steps, so an error in one step is logged and the steps after
                // it are skipped.
                try {
                    AccountHub.getInstance(currentAccount).markMessagesDeleted(delete, dialogId);
                    AccountNotifier.getInstance(currentAccount).postNotification(7, delete, mergeDialogId, false);
                    ChatMessagesMap update = new ChatMessagesMap(1);
                    // A nonzero id is negated before it becomes the map key, so 5 becomes -5,
                    // while 0 stays 0.
                    if (mergeDialogId != 0) {
                        mergeDialogId = -mergeDialogId;
                    }
                    // The map gets its own copy of the id list, separate from the list that went
                    // to the notification.
                    update.put(new ArrayList(delete), mergeDialogId);
                    DialogsController.getInstance(currentAccount).processDeletedMessages(update, false);
                } catch (Throwable e) {
                    FileLog.error(e);
                }
                break;
            }
            default: {
                JobHolder view = (JobHolder) this.runnable;
                JobQueue jobQueue = view.queue;
                Options options = jobQueue.options;
                // Uses the first entry of options.items, or null when that list is empty.
                AutolinkAttempt item = ((ObjectList) options.items).isEmpty() ? null : (AutolinkAttempt) CollectionUtils.first((ObjectList) options.items);
                JobTask parent = jobQueue.createTask(item);
                // The task has to exist before dispatch, because the callback is built with it
                // along with the account, dialog id and date.
                jobQueue.dispatch(parent, 1006, new AutolinkCallback(parent, this.currentAccount, this.dialogId, this.extra));
            }
        }
    }
}
