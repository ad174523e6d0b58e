/*
 * Runs one of several chat or account actions, chosen by mode. HideJoinRequestsCallback posts mode
 * 0 to the UI thread after join requests are approved. Mode 1 and the default mode open screens
 * from the active LaunchActivity fragment and do nothing when there is none. Mode 4 tears down
 * per-account consent, session and link state across several stores in a fixed order, and mode 7
 * records chatId in the recent-search table. Several modes swallow or only log their exceptions,
 * so a failure stays inside run.
 */
package app.chatjoin;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.s0_2;

import app.autolink.AutolinkManager;
import app.consent.ConsentManager;
import app.consent.ConsentManager2;
import app.consent.ConsentSync;
import app.consent.SessionState;
import app.consent.SessionSync;
import app.consent.SyncJob;
import app.tasks4.TasksCloudAccount;
import app.vault.VaultDialogs;

import org.telegram.SQLite.SQLitePreparedStatement;
import org.telegram.messenger.AccountHub;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessageBuilder;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChannelAdminFragment;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.ChatInfoFragment;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.PrivacyControlActivity;

public final class ChatOpenTask implements Runnable {
    public final int mode;
    public final int accountId;
    public final long chatId;

    public ChatOpenTask(int accountId, long chatId, int mode) {
        this.mode = mode;
        this.accountId = accountId;
        this.chatId = chatId;
    }

    /**
     * Sets the same fields as the other constructor, with the first two parameters swapped; Java
     * picks a constructor by the static argument types, so each call site must pass its ids in the
     * order of the overload it resolves to.
     */
    public ChatOpenTask(long chatId, int accountId, int mode) {
        this.mode = mode;
        this.chatId = chatId;
        this.accountId = accountId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long chatId = this.chatId;
        int accountId = this.accountId;
        switch (this.mode) {
            case 0:
                // Calls setPinned(0, chatId, true) on the account's MessagesController; on the
                // HideJoinRequestsCallback path, chatId is the positive chat id checked by
                // hideAllJoinRequests.
                MessagesController accountHub = AccountHub.getInstance(accountId);
                accountHub.setPinned(0, chatId, true);
                return;
            case 1: {
                BaseFragment lastFragment = LaunchActivity.getActiveInstance();
                if (lastFragment != null) {
                    // non-negative ids open the privacy settings, negative ids are chats
                    if (chatId >= 0L) {
                        lastFragment.presentFragment(new PrivacyControlActivity(10, false));
                    } else {
                        MessagesController chatHub = AccountHub.getInstance(accountId);
                        // Negating turns the negative id back into a chat id, e.g. -42 becomes 42,
                        // the form getChat and the fragments below are given.
                        long id = -chatId;
                        // Forums open ChannelAdminFragment; other chats open ChatInfoFragment,
                        // which is given the cached full chat info before it is presented.
                        if (ChatObject.isForum(chatHub.getChat(id))) {
                            lastFragment.presentFragment(new ChannelAdminFragment(id));
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putLong("chat_id", id);
                            bundle.putInt("type", 3);
                            ChatInfoFragment chatInfoFragment = new ChatInfoFragment(bundle);
                            chatInfoFragment.setInitialInfo(AccountHub.getInstance(accountId).getChatFull(id));
                            lastFragment.presentFragment(chatInfoFragment);
                        }
                    }
                }
                return;
            }
            case 2:
                try {
                    TasksCloudAccount.onAccountWithdrawn(accountId, chatId);
                    return;
                } catch (RuntimeException e) {
                    // A RuntimeException from the withdrawal handler ends the task without
                    // logging.
                    return;
                }
            case 3:
                ConsentSync.onAccountStateChanged(accountId, chatId);
                ConsentSync.markPending(accountId);
                return;
            case 4:
                try {
                    boolean matches = true;
                    // Only the pending account is read under the lock; endSession runs outside
                    // it and only when that account matches.
                    synchronized (ConsentManager2.lock) {
                        if (ConsentManager2.pendingAccountId != accountId) {
                            matches = false;
                        }
                    }
                    if (matches) {
                        ConsentManager2.endSession(3);
                    }
                } catch (RuntimeException e) {
                }
                // This cleanup runs even when the session check above threw, because that
                // exception is caught and ignored.
                ConsentManager2.clearPendingIfMatches(chatId);
                // Keys are boxed explicitly: sessions is removed by Integer account and
                // stateByAccount by Long chat id. An Integer and a Long of equal value are not
                // equal keys, so each box type must match how its map was filled.
                SyncJob syncJob = (SyncJob) SessionSync.sessions.remove(Integer.valueOf(accountId));
                if (syncJob != null) {
                    syncJob.running = true;
                }
                AutolinkManager.unlinkAccount(chatId);
                s0_2 prefsStore = ConsentSync.getPrefsStore();
                if (prefsStore != null) {
                    prefsStore.d(chatId);
                }
                ConsentManager.clearConsent(chatId);
                ConsentSync.stateByAccount.remove(Long.valueOf(chatId));
                SessionState[] slots = ConsentSync.accountSlots;
                SessionState session = slots[accountId];
                // With no session in the slot, both refresh calls are skipped, but updateAccountId
                // still runs.
                if (session != null) {
                    ConsentSync.scheduleRefresh(accountId, session, -1L);
                    slots[accountId].startAttempt(0L);
                }
                ConsentSync.updateAccountId(accountId, 0L);
                return;
            case 5:
                try {
                    VaultDialogs.hideDialog(accountId, chatId);
                    return;
                } catch (Throwable th) {
                    // Throwable is caught, not just Exception, so even errors from hideDialog are
                    // logged rather than thrown on this thread.
                    FileLog.e(th);
                    return;
                }
            case 6:
                SendMessagesHelper sendHelper = SendMessagesHelper.getInstance(accountId);
                // Sends the literal text /privacy to chatId through the account's
                // SendMessagesHelper; all the other builder arguments are fixed.
                sendHelper.sendMessage(MessageBuilder.build("/privacy", chatId, null, null, null, false, null, null, null, true, 0, 0, null, false));
                return;
            case 7:
                try {
                    MessagesStorage messagesStorage = MessagesStorage.getInstance(accountId);
                    SQLitePreparedStatement statement = messagesStorage.database.executeFast("REPLACE INTO search_recent VALUES(?, ?)");
                    statement.requery();
                    statement.bindLong(1, chatId);
                    // Seconds since the epoch, truncated by integer division and cast to int; for
                    // example, 12345 ms would store 12.
                    statement.bindInteger(2, (int) (System.currentTimeMillis() / 1000));
                    statement.step();
                    statement.dispose();
                    return;
                } catch (Exception e) {
                    FileLog.e(e);
                    return;
                }
            default: {
                // Any other mode value, including a negative one, opens the chat screen for chatId
                // on the active fragment.
                BaseFragment lastFragment = LaunchActivity.getActiveInstance();
                if (lastFragment != null) {
                    lastFragment.presentFragment(ChatActivity.create(accountId, chatId));
                }
                return;
            }
        }
    }
}
