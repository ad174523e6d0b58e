package taskjobs;

import app.migration.AppException;
import app.migration.DbAction;
import app.migration.ErrorCode;
import app.migration.KeptDeletedEvent;
import app.migration.TaskStore;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.q00;

/**
 * Runs one action on the local Tasks database on TaskStore's executor and hands its outcome to the
 * callbacks on the UI thread. A write (checkState) is refused while the store migrates or is
 * archived; an account that changed meanwhile is refused too.
 */
public final class EnqueueTask implements Runnable {
    public final TaskStore store;
    public final int currentAccount;
    public final boolean checkState;
    public final DbAction action;
    public final KeptDeletedEvent callbacks;

    public EnqueueTask(TaskStore store, int currentAccount, boolean checkState, DbAction action, KeptDeletedEvent callbacks) {
        this.store = store;
        this.currentAccount = currentAccount;
        this.checkState = checkState;
        this.action = action;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        Object result = null;
        ErrorCode error = null;
        try {
            if (q00.i(currentAccount).e() != store.accountId) {
                throw new AppException(ErrorCode.ACCOUNT_CHANGED);
            }
            if (checkState) {
                TaskStore.checkMigrationState(currentAccount);
            }
            result = action.run();
        } catch (AppException e) {
            error = e.code;
        } catch (IllegalArgumentException e) {
            error = ErrorCode.INVALID;
        } catch (Exception e) {
            FileLog.e(e);
            error = ErrorCode.STORAGE;
        }
        if (callbacks != null) {
            Object outcome = result;
            ErrorCode failure = error;
            AndroidUtilities.runOnUIThread(() -> callbacks.onResult(outcome, failure));
        }
    }
}
