package app.chatinfo2;

import android.os.SystemClock;
import android.util.SparseArray;

import java.util.ArrayList;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.ChannelDateCallback;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.FileLog;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import callbacks.BatchSender;

import collection.ChatMessagesMap;

// ============ Channel creation date resolver ============

/**
 * Resolves chat and channel creation dates. Basic chats carry the date in
 * {@code Chat.date}; for channels the date of the chat they were migrated from, or
 * the date of message #1 (requested with channels.getMessages(channel, [1])), is used.
 *
 * Results are cached per account in process, and one request per channel is shared
 * by all callers waiting for it.
 */
public abstract class ChannelDates {
    /** Cached creation date by accountId, Map<chatId, creationDateSeconds> (-1 when unknown) */
    public static final SparseArray<ChatMessagesMap<Integer>> dateCaches = new SparseArray<>();
    /** Pending requests by accountId, Map<channelId, PendingRequest> */
    public static final SparseArray<ChatMessagesMap<PendingRequest>> channelCaches = new SparseArray<>();

    /**
     * Returns the creation date in seconds, or 0 when it is not known (yet). In the
     * latter case a request may be pending, with {@code waiter} added to its waiters.
     */
    public static int getChatDate(int accountId, TLRPC.Chat chat, TLRPC.ChatFull info, BatchSender waiter) {
        // Returns 0 without caching, because there is no id to key a cache entry by.
        if (chat == null || chat.id == 0) return 0;

        if (!ChatObject.isChannel(chat)) {
            // Basic chats need no lookup. A negative date is reported as 0 (unknown).
            return Math.max(chat.date, 0);
        }
        if (ChatObject.isDateLookupSkipped(chat)) return 0;

        ChatMessagesMap<Integer> dc = dateCaches.get(accountId);
        if (dc == null) {
            dc = new ChatMessagesMap<>();
            dateCaches.put(accountId, dc);
        }
        Integer cached = dc.get(chat.id);
        // A cached -1 means the date is known to be unavailable. It is reported as 0, and no
        // request is sent again while the entry stays.
        if (cached != null) return cached > 0 ? cached : 0;

        // No cache: defer if we don't yet have a ChatFull loaded.
        if (info == null) return 0;

        // Case 1: migrated chats — the megagroup carries migrated_from_chat_id.
        // Use the migrated-from chat's local date when it is known.
        if (info.migrated_from_chat_id != 0) {
            TLRPC.Chat migrated = AccountHub.getInstance(accountId).getChat(info.migrated_from_chat_id);
            if (migrated != null && migrated.date > 0) {
                storeDate(accountId, migrated.date, chat.id);
                return migrated.date;
            }
        }

        // Case 2: the available history does not start at message #1, so its date
        // cannot be used; remember the date as unknown.
        if (info.available_min_id > 1) {
            // Stored as -1 so later calls return from the cache without sending a request.
            storeDate(accountId, -1, chat.id);
            return 0;
        }

        // Case 3: request message #1, sharing a pending request for up to 60 seconds.
        long chatId = chat.id;
        ChatMessagesMap<PendingRequest> cache = getChannelCache(accountId);
        PendingRequest req = cache.get(chatId);
        if (req != null) {
            ArrayList<BatchSender> waiters = req.waiters;
            long age = SystemClock.elapsedRealtime() - req.createdAt;
            // Within 60 s the waiter joins the pending request. contains() keeps the same waiter
            // from being added twice, e.g. on repeated fills. An older request is replaced below,
            // and its waiters stay only on the old object.
            if (age < 60_000) {
                if (!waiters.contains(waiter)) waiters.add(waiter);
                return 0;
            }
            // Request expired — fall through and re-fire.
        }

        TLRPC.InputChannel input = AccountHub.getInputChannel(chat);
        // An empty input channel cannot be requested, so the date is recorded as unknown.
        if (input instanceof TLRPC.TL_inputChannelEmpty) {
            storeDate(accountId, -1, chatId);
            return 0;
        }

        req = new PendingRequest();
        req.waiters.add(waiter);
        // Registered before sending so callers arriving while the request is in flight join it
        // instead of sending their own. put is called with the value first and the key second.
        cache.put(req, chatId);

        TLRPC.TL_channels_getMessages request = new TLRPC.TL_channels_getMessages();
        request.channel = input;
        // Only message id 1 is asked for; its date stands for the creation date.
        request.id.add(1);
        try {
            ConnectionsManager.getInstance(accountId).sendRequest(request, new ChannelDateCallback(accountId, chatId, req));
        } catch (Throwable e) {
            FileLog.error(e);
            // On send failure the pending entry is dropped and the date is marked unknown. Later
            // calls then return 0 from the cache instead of retrying.
            cache.remove(chatId);
            storeDate(accountId, -1, chatId);
            return 0;
        }
        return 0;
    }

    /**
     * Parses a response to channels.getMessages(channel, [1]). Returns the known date
     * of the chat the channel was migrated from when message #1 announces the
     * migration, else the date of message #1; -1 when neither is available.
     */
    public static int extractMessageDate(int accountId, TLObject resp) {
        // Any response that is not a messages_Messages gives -1.
        if (!(resp instanceof TLRPC.messages_Messages)) return -1;
        TLRPC.messages_Messages r = (TLRPC.messages_Messages) resp;
        TLRPC.Message msg = null;
        // Message #1 is found by id rather than taken at index 0, because the list may hold other
        // or null entries.
        for (int j = 0; j < r.messages.size(); j++) {
            TLRPC.Message m = r.messages.get(j);
            if (m != null && m.id == 1) {
                msg = m;
                break;
            }
        }
        if (msg == null || msg instanceof TLRPC.TL_messageEmpty) return -1;
        // In a supergroup migrated from a basic chat, message #1 points at the
        // original chat; prefer that chat's date.
        if (msg instanceof TLRPC.TL_messageService) {
            TLRPC.TL_messageService service = (TLRPC.TL_messageService) msg;
            if (service.action instanceof TLRPC.TL_messageActionChannelMigrateFrom) {
                // Look in `chats` for the migrated-from chat which holds the real date
                long srcId = service.action.chat_id;
                // The response's own chats list is checked first, then the account's chat cache.
                for (int j = 0; j < r.chats.size(); j++) {
                    TLRPC.Chat c = r.chats.get(j);
                    if (c != null && c.id == srcId && c.date > 0) return c.date;
                }
                TLRPC.Chat c = AccountHub.getInstance(accountId).getChat(srcId);
                if (c != null && c.date > 0) return c.date;
            }
        }
        // A non-positive date is normalised to -1 (unknown).
        return msg.date > 0 ? msg.date : -1;
    }

    /**
     * Creates the per-account pending-request map on first use, so it never returns null.
     */
    public static ChatMessagesMap<PendingRequest> getChannelCache(int accountId) {
        ChatMessagesMap<PendingRequest> cache = channelCaches.get(accountId);
        if (cache == null) {
            cache = new ChatMessagesMap<>();
            channelCaches.put(accountId, cache);
        }
        return cache;
    }

    public static void storeDate(int accountId, int day, long chatId) {
        ChatMessagesMap<Integer> dc = dateCaches.get(accountId);
        if (dc == null) {
            dc = new ChatMessagesMap<>();
            dateCaches.put(accountId, dc);
        }
        // Non-positive values are stored as -1, so the cache only holds a positive date or -1.
        dc.put(day > 0 ? day : -1, chatId);
    }
}
