/*
 * Keeps per-account state for bulk-approving a chat's pending join requests, and sends that
 * request. hideAllJoinRequests checks the account and the chat, then checks the account's
 * floodWaitUntil time and the chat's entry in lastRequestTimes. If both allow it, it stamps a new
 * earliest retry time and sends messages.hideAllChatJoinRequests with a HideJoinRequestsCallback.
 * On failure, that callback's FloodWaitTask writes back into the same two arrays, so the sender
 * and the callback share them. Both arrays have four slots indexed by account and hold
 * SystemClock.elapsedRealtime values, which ignore wall-clock changes.
 */
package app.chatjoin;

import app.actions.TaskRunner;

import android.os.SystemClock;
import android.util.LongSparseArray;

import app.notify.NotificationObserver;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.ChatObject;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;

public abstract class ChatJoinRequestHider {
    public static boolean pending;
    public static boolean enabled;
    /**
     * Each slot is created on first use for its account and maps a chat id to the earliest
     * elapsedRealtime at which another request may be sent.
     */
    public static final LongSparseArray[] lastRequestTimes = new LongSparseArray[4];
    public static final long[] floodWaitUntil = new long[4];
    public static final TaskRunner requestExecutor = new TaskRunner(9);
    public static final NotificationObserver dispatcher = new NotificationObserver(1);

    // Approves all pending join requests of a chat, throttled per chat and by flood wait.
    public static void hideAllJoinRequests(int accountIndex, long chatId) {
        // The upper bound 4 matches the length of both per-account arrays, so later indexing by
        // accountIndex stays in range.
        if (accountIndex < 0 || accountIndex >= 4 || chatId <= 0 || !AccountInstance.getInstance(accountIndex).isClientActivated()) {
            return;
        }
        MessagesController accountHub = AccountHub.getInstance(accountIndex);
        TLRPC.Chat chat = accountHub.getChat(chatId);
        if (chat == null || chat.deactivated || ChatObject.isRestricted(chat) || !ChatObject.hasRight(3, chat)) {
            return;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime >= floodWaitUntil[accountIndex]) {
            LongSparseArray requestTimes = lastRequestTimes[accountIndex];
            if (requestTimes == null) {
                requestTimes = new LongSparseArray();
                lastRequestTimes[accountIndex] = requestTimes;
            }
            Long l = (Long) requestTimes.get(chatId);
            // A missing or expired stamp lets the request through; for example, a stamp of 100000
            // blocks calls until elapsedRealtime reaches 100000.
            if (l == null || elapsedRealtime >= l.longValue()) {
                TLRPC.InputPeer inputPeer = accountHub.getInputPeer(-chatId);
                // Returning here records no stamp, so the next call for this chat tries again at
                // once.
                if (inputPeer instanceof TLRPC.TL_inputPeerEmpty) {
                    return;
                }
                // The chat is stamped before sending, so calls in the next 15 s are dropped even
                // while the request is in flight; a failure later overwrites this with a longer
                // wait.
                requestTimes.put(chatId, Long.valueOf(elapsedRealtime + 15000));
                TLRPC.TL_messages_hideAllChatJoinRequests request = new TLRPC.TL_messages_hideAllChatJoinRequests();
                request.approved = true;
                request.peer = inputPeer;
                ConnectionsManager.getInstance(accountIndex).sendRequest(request, new HideJoinRequestsCallback(accountIndex, chatId));
            }
        }
    }
}
