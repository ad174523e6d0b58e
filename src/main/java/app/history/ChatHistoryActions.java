/*
 * Shows the confirmation dialog for the history settings and runs per-account storage work for
 * account indexes 0 to 3. enableEditHistory and enableDeletedMessages follow the same path: set
 * the setting false, move a purge mark forward to now, post a cache task, refresh the host list,
 * then post one storage task per active account, sharing a counter and an optional completion
 * task. scheduleTask keeps one pending runnable per account, so repeated calls replace each other
 * instead of stacking.
 */
package app.history;

import android.app.Activity;
import android.content.DialogInterface;

import app.notify.NotificationObserver;
import app.settings.ActionTask;
import app.settings.LongPref;
import app.settings.Settings2;
import app.settings2.SettingsFragment;
import app.tasks3.BlockEditorListener;
import app.account.VaultUtil;
import app.callback.EventSource;
import app.ui.callbacks.RunnableWrapper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.DispatchQueue;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.Wallet.ClearCacheTask;

/**
 * Confirmation dialogs and per-account storage tasks for the edit history and deleted messages settings.
 */
public abstract class ChatHistoryActions {

    // ── Shared dialog/scheduling helpers ──────────────────────────────────────

    public static final NotificationObserver executor = new NotificationObserver(11);

    /**
     * DialogResultCallback clears this when a count arrives for types 0 and 1.
     */
    public static boolean confirmPending;
    public static boolean dialogShowing;
    /**
     * Holds one slot per account index 0 to 3, each with the runnable last posted by scheduleTask,
     * so the next call can cancel it.
     */
    public static final Runnable[] pendingRunnables = new Runnable[4];

    public static void showConfirmDialog(SettingsFragment fragment, String title, String message,
                                         String positiveText, Runnable onConfirm) {
        Activity activity = fragment.getParentActivity();
        // Without an attached activity nothing is shown and onConfirm never runs.
        if (activity == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(0, activity, fragment.getResourceProvider());
        AlertDialog2 dialog = builder.dialog;

        dialog.title = title;
        dialog.message = message;

        // The negative button gets no listener; only the positive button leads to onConfirm.
        builder.setNegativeButton(LocaleController.getString(2131752589, null), null);
        builder.setPositiveButton(positiveText, new RunnableWrapper(9, onConfirm));

        builder.highlightButton(DialogInterface.BUTTON_POSITIVE);
        dialog.setCanceledOnTouchOutside(false);

        fragment.showDialog(dialog);
    }

    public static void clearAccountCache(int accountId) {
        // Indexes outside 0 to 3 are ignored, matching the four-slot arrays that hold per-account
        // state.
        if (accountId < 0 || accountId >= 4)
            return;

        try {
            // A ready account gets the work on its storage queue; otherwise the in-memory cache is
            // emptied on the calling thread.
            if (AccountInstance.getInstance(accountId).isReady()) {
                MessagesStorage messagesStorage = MessagesStorage.getInstance(accountId);
                messagesStorage.storageQueue.postRunnable(new EventSource(accountId, 1, messagesStorage));
                return;
            }

            // peekInstance avoids creating a cache just to clear it.
            MessageCountCache cache = MessageCountCache.peekInstance(accountId);
            if (cache != null)
                cache.clear();
        } catch (Throwable e) {
            // Failures are logged and swallowed, so callers never see an exception from here.
            FileLog.logException(e);
        }
    }

    public static void scheduleTask(int accountId, long delay) {
        if (accountId < 0 || accountId >= 4)
            return;

        MessagesStorage messagesStorage = MessagesStorage.getInstance(accountId);
        DispatchQueue messagesQueue = messagesStorage.storageQueue;

        // Cancelling the previous runnable first leaves one pending run per account; for example,
        // a call with delay 500 and then one with delay 200 give a single run, 200 after the
        // second call. Negative delays become 0.
        Runnable run = pendingRunnables[accountId];
        if (run != null)
            messagesQueue.cancelRunnable(run);

        run = pendingRunnables[accountId] = new androidx.emoji2.text.j_2(accountId, messagesStorage);
        messagesQueue.postRunnable(run, Math.max(0, delay));
    }

    // ── Feature enable/disable ────────────────────────────────────────────────

    public static void enableEditHistory(SettingsFragment host, boolean applyImmediately) {
        // The global preference and the current account's stored setting are both written false
        // before any cleanup.
        Settings2.editHistoryEnabled.setValue(false);
        VaultUtil.setSettingByKey(host.getCurrentAccount(), "editHistoryEnabled", false);
        int purgeBefore;
        // The purge mark only moves forward to the larger of its stored value and the current
        // second, so a stored 5000 with now at 4000 keeps 5000. enableDeletedMessages holds the
        // same lock, so the two read-compare-write steps never interleave.
        synchronized (MessageMenuHelper.class) {
            LongPref purgePref = Settings2.editHistoryPurgeBefore;
            long max = Math.max(purgePref.getValue(), MessageMenuHelper.currentTimeSeconds());
            purgePref.setValue(max);
            // The value is clamped to int range before the cast, so the value given to the storage
            // tasks cannot wrap.
            purgeBefore = (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, max));
        }

        Utilities.globalQueue.postRunnable(new ClearCacheTask(11));
        host.scheduleListUpdate();


        // The completion task exists only when applyImmediately is true; the direct calls in
        // DialogResultCallback pass false.
        ActionTask onComplete = applyImmediately ? new ActionTask(host, 3) : null;

        ArrayList<Integer> accountIds = KeptDeletedHelper.getActiveAccountIds();
        // With no active accounts, any completion task runs on the UI thread at once, because no
        // storage task is posted to carry it.
        if (accountIds.isEmpty()) {
            if (onComplete != null)
                AndroidUtilities.runOnUIThread(onComplete);

            return;
        }

        int totalAccounts = accountIds.size();
        // The counter starts at the number of accounts, and one callback holding it is shared by
        // every per-account task.
        AtomicInteger completedAccounts = new AtomicInteger(totalAccounts);
        CountdownRunnable callback = new CountdownRunnable(completedAccounts, onComplete, 0);

        for (int i = 0, n = accountIds.size(); i < n; i++) {
            int accountId = accountIds.get(i);
            MessagesStorage messagesStorage = MessagesStorage.getInstance(accountId);

            messagesStorage.storageQueue.postRunnable(new BlockEditorListener(accountId, messagesStorage, purgeBefore, 0, callback, 3));
        }

    }


    /**
     * Runs the same sequence as enableEditHistory on the showDeletedMessages setting and the
     * keptDeletedPurgeBefore mark. It uses task variants 4 and 1 where enableEditHistory uses 3
     * and 0.
     */
    public static void enableDeletedMessages(SettingsFragment host, boolean applyImmediately) {
        Settings2.showDeletedMessages.setValue(false);
        VaultUtil.setSettingByKey(host.getCurrentAccount(), "showDeletedMessages", false);
        int purgeBefore;
        synchronized (MessageMenuHelper.class) {
            LongPref purgePref = Settings2.keptDeletedPurgeBefore;
            long max = Math.max(purgePref.getValue(), MessageMenuHelper.currentTimeSeconds());
            purgePref.setValue(max);
            purgeBefore = (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, max));
        }

        Utilities.globalQueue.postRunnable(new ClearCacheTask(11));

        host.scheduleListUpdate();

        ActionTask onComplete = applyImmediately ? new ActionTask(host, 4) : null;
        ArrayList<Integer> accountIds = KeptDeletedHelper.getActiveAccountIds();
        if (accountIds.isEmpty()) {
            if (onComplete != null) {
                AndroidUtilities.runOnUIThread(onComplete);
            }
            return;
        }

        int totalAccounts = accountIds.size();
        AtomicInteger completedAccounts = new AtomicInteger(totalAccounts);
        CountdownRunnable callback = new CountdownRunnable(completedAccounts, onComplete, 1);

        for (int i = 0; i < totalAccounts; i++) {
            int accountId = accountIds.get(i);
            MessagesStorage messagesStorage = MessagesStorage.getInstance(accountId);

            messagesStorage.storageQueue.postRunnable(new BlockEditorListener(accountId, messagesStorage, purgeBefore, 0, callback, 4));
        }

    }
}
