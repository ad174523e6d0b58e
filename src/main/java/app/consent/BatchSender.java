package app.consent;

import app.account.SubscriptionFragment;
import app.autolink.NetworkClient;
import app.autolink.ProAccount;

/**
 * Sends an account slot's deletion request to the Pro server and ends it: the attempt is stored
 * (one per user and Pro key) before anything is sent, so a request that may have reached the server
 * is not asked for twice.
 */
public final class BatchSender {
    /** The deletion task last started for each slot. */
    public static final AccountDeleteTask[] tasks = new AccountDeleteTask[4];

    private BatchSender() {
    }

    /**
     * Sends the slot user's pending deletion (recording a new pending attempt when none is
     * pending); the outcome goes to listener. Without a user or a configured Pro server the attempt
     * is reported failed (kind 3) and nothing is sent.
     */
    public static void performSync(int account, SubscriptionFragment listener) {
        long userId = ConsentManager.getUserId(account);
        String key = ProAccount.getPrimaryKey();
        if (!ConsentSync.isSlot(account) || userId == 0 || key == null) {
            listener.onAccountNotification(account, 3);
            return;
        }
        com.google.android.gms.internal.play_billing.s0_2 store = ConsentSync.getPrefsStore();
        AutolinkAttempt attempt = store.c(userId, key);
        if (attempt == null || attempt.state != 1) {
            store.h(userId, key, new AutolinkAttempt(1, 0, System.currentTimeMillis() / 1000L,
                    app.billing.Catalog.create(16), false));
        }
        AccountDeleteTask previous = tasks[account];
        if (previous != null) {
            previous.cancelled = true;
        }
        AccountDeleteTask task = new AccountDeleteTask(account, userId, key, NetworkClient.getInstance(account), store, null, listener);
        tasks[account] = task;
        task.deleteAccount();
    }

    /** The user saw that the deletion is done: the slot's attempts go and its state is synced again. */
    public static void handleWithdrawal(int account) {
        long userId = ConsentManager.getUserId(account);
        if (userId != 0) {
            ConsentSync.getPrefsStore().d(userId);
        }
        ConsentSync.refreshSlot(account);
    }
}
