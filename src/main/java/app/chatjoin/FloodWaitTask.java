/*
 * Handles follow-up work selected by mode. HideJoinRequestsCallback posts mode 0 with the error
 * text, and that mode updates ChatJoinRequestHider's shared arrays so later hideAllJoinRequests
 * calls wait. A flood-wait error blocks the whole account, while any other error blocks only that
 * chat. The other mode reuses errorText as a retry-state key, rewrites that chat's stored retry
 * state in AutolinkManager, and drops the account's link id if it still points at this chat.
 */
package app.chatjoin;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LongSparseArray;

import app.autolink.AutolinkManager;
import app.autolink.ChainBuilder;

import java.util.HashMap;

import org.telegram.messenger.FileLog;
import org.telegram.messenger.Utilities;

public final class FloodWaitTask implements Runnable {
    public final int mode;
    public final int accountId;
    public final long chatId;
    public final String errorText;

    public FloodWaitTask(int accountId, long chatId, String errorText, int mode) {
        this.mode = mode;
        this.accountId = accountId;
        this.chatId = chatId;
        this.errorText = errorText;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                // mode 0: handle a failed join-request approval
                long elapsedRealtime = SystemClock.elapsedRealtime();
                int accountId = this.accountId;
                String text = this.errorText;
                long chatId = this.chatId;
                if (text != null && text.startsWith("FLOOD_WAIT_")) {
                    // The parsed value is clamped to at least 1, read as seconds, and given a 15 s
                    // margin. If it parses to 30, the account is blocked until now + 30000 + 15000
                    // ms, that is 45 s. On the hideAllJoinRequests path, accountId is already
                    // within 0..3.
                    ChatJoinRequestHider.floodWaitUntil[accountId] = elapsedRealtime + (Math.max(1, Utilities.parseInt(text).intValue()) * 1000L) + 15000;
                    return;
                }
                LongSparseArray requestTimes = ChatJoinRequestHider.lastRequestTimes[accountId];
                if (requestTimes != null) {
                    // 300000 ms is five minutes, replacing the 15 s stamp set before sending; the
                    // array exists whenever a request was sent for this account.
                    requestTimes.put(chatId, Long.valueOf(elapsedRealtime + 300000));
                }
                if (!TextUtils.isEmpty(text)) {
                    FileLog.d("zg auto-accept: " + text);
                    return;
                }
                return;
            }
            default: {
                int accountId = this.accountId;
                long chatId;
                // The assignment inside the condition reads chatId only after the account check
                // passes; non-positive ids stop here.
                if (!AutolinkManager.isValidAccount(accountId) || (chatId = this.chatId) <= 0) {
                    return;
                }
                String key = this.errorText;
                if (key != null) {
                    ChainBuilder retryState = AutolinkManager.loadRetryState(chatId, key);
                    int attempt = retryState.attempt;
                    long startTime = retryState.startTime;
                    long nextRunTime = retryState.nextRunTime;
                    long[] history = retryState.history;
                    long cooldownUntil = retryState.cooldownUntil;
                    String appVersion = retryState.appVersion;
                    // Rebuilds the record from the loaded fields, passing 0 and 0L in the second
                    // and sixth positions, and hands it to saveRetryStateIfChanged.
                    AutolinkManager.saveRetryStateIfChanged(chatId, key, new ChainBuilder(attempt, 0, startTime, nextRunTime, history, 0L, cooldownUntil, appVersion));
                    HashMap map = AutolinkManager.linkIdsByAccount;
                    Long l = (Long) map.get(Integer.valueOf(accountId));
                    // The mapping is removed only when it still names this chat, so a link the
                    // account holds for another chat survives.
                    if (l != null && l.longValue() == chatId) {
                        map.remove(Integer.valueOf(accountId));
                    }
                }
                return;
            }
        }
    }
}
