/*
 * Decides which messages the app keeps locally when the server deletes them, and lets the rest be
 * removed. processKeptDeleted is the entry point: on the storage thread it runs
 * removeKeptDeletedFromList; otherwise it posts a DispatchTask to the storage dispatcher.
 * removeKeptDeletedFromList calls storeKeptDeletedMessages, which reads the doomed rows from
 * messages_v2, filters them, writes the survivors to zg.zg_kept_deleted and records them in the
 * per-account MessageCountCache. It then strikes those ids from the caller's map so the normal
 * deletion skips them. getKeptDeletedCount and the predicates built on it read that cache to mark
 * kept messages, and handleDeletedMessages later removes kept rows from storage, the table and the
 * cache together.
 */
package app.history;

import android.text.TextUtils;

import collection.ChatMessagesMap;
import app.consent.DispatchTask;
import app.premium.PolicyManager;
import app.settings.Settings2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import org.telegram.SQLite.SQLiteCursor;
import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.messenger.AccountHub;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ButtonFactory;
import org.telegram.messenger.ConfigData;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessageExtras;
import org.telegram.messenger.MessageGroup;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessageSendRequest;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.support.LongSparseIntArray;
import org.telegram.tgnet.NativeByteBuffer;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.MessageUpdateEvent;

/**
 * Static helpers only; no state lives here, and shared state sits in MessageCountCache and the
 * account's SQLite database.
 */
public abstract class KeptDeletedHelper {

    /**
     * Checks account slots 0 through 3 and returns, in ascending order, the indexes whose
     * AccountInstance reports a logged-in user; an empty list means no account is logged in.
     */
    public static ArrayList<Integer> getActiveAccountIds() {
        ArrayList<Integer> result = new ArrayList<>();
        for (int a = 0; a < 4; a++) {
            if (!AccountInstance.getInstance(a).isLoggedIn()) {
                continue;
            }
            result.add(a);
        }
        return result;
    }

    /**
     * For every dialog in the map, sends its message ids as one group through the account's
     * MessagesController. Dialogs with a null or empty list are skipped, and a null map does
     * nothing.
     */
    public static void sendMessageGroups(int account, ChatMessagesMap messages) {
        if (messages == null) {
            return;
        }
        MessagesController api = AccountHub.forAccount(account);
        for (int i = 0, size = messages.size(); i < size; i++) {
            ArrayList<Integer> ids = (ArrayList<Integer>) messages.valueAt(i);
            if (ids == null || ids.isEmpty()) {
                continue;
            }
            // The call receives its own copy, so the list stored in the map is not handed to the
            // controller.
            ArrayList<Integer> idsCopy = new ArrayList<>(ids);
            long dialogId = messages.keyAt(i);
            api.sendMessageGroup(idsCopy, null, null, dialogId, false, 0, true, 0, null, 0);
        }
    }

    /**
     * Returns the cached value for this message from MessageCountCache, or 0 when the message
     * cannot be a kept one. storeKeptDeletedMessages stores the deletion time, forced to at least
     * 1, so a nonzero result marks a kept message. peekInstance is used so that a lookup never
     * creates a cache, and an empty cache answers 0 without further checks.
     */
    public static int getKeptDeletedCount(MessageObject messageObject) {
        if (messageObject == null || messageObject.messageOwner == null) {
            return 0;
        }
        MessageCountCache cache = MessageCountCache.peekInstance(messageObject.accountId);
        if (cache == null || cache.primarySize <= 0) {
            return 0;
        }
        // Secret-chat messages are never stored as kept, so they are rejected before the id
        // lookup.
        if (messageObject.secret) {
            return 0;
        }
        if (messageObject.isSending() || messageObject.isScheduled() || MessageObject.isSystemMessage(messageObject.messageOwner) || MessageObject.isLocalMessage(messageObject.messageOwner)) {
            return 0;
        }
        int mid = messageObject.getMessageId();
        // Ids of zero or below belong to messages that are not yet on the server, and
        // storeKeptDeletedMessages never stores them.
        if (mid <= 0) {
            return 0;
        }
        return cache.getPrimaryValue(mid, MessageObject.getCountKey(messageObject.messageOwner));
    }

    /**
     * With no usable group, only primaryMessage is checked. With a non-empty group, only the
     * group's members are checked and primaryMessage is ignored; the first kept member returns
     * true.
     */
    public static boolean hasKeptDeletedMessage(MessageObject primaryMessage, MessageGroup group) {
        if (group == null || group.messages == null || group.messages.isEmpty()) {
            return isKeptDeletedMessage(primaryMessage);
        }
        for (int i = 0, size = group.messages.size(); i < size; i++) {
            MessageObject messageObject = (MessageObject) group.messages.get(i);
            if (isKeptDeletedMessage(messageObject)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isKeptDeletedMessage(MessageObject messageObject) {
        int count = getKeptDeletedCount(messageObject);
        return count != 0;
    }

    /**
     * Builds a TLRPC.Message from one row of the eleven-column SELECT in storeKeptDeletedMessages,
     * reading columns by position. That query's column order must therefore not change. Returns
     * null when the data blob is missing or does not deserialize.
     */
    public static TLRPC.Message readMessageFromCursor(SQLiteCursor cursor, long dialogId, long selfId) throws org.telegram.SQLite.SQLiteException {
        NativeByteBuffer data = cursor.byteBufferValue(1);
        if (data == null) {
            return null;
        }
        TLRPC.Message message;
        // The blob starts with a 32-bit constructor id, which TLdeserialize uses to choose the
        // message type; the buffer is always returned to its pool, even when parsing fails.
        try {
            int length = data.readInt32(false);
            message = TLRPC.Message.TLdeserialize(data, length, false);
            if (message == null) {
                return null;
            }
            message.send_state = cursor.intValue(3);
            message.id = cursor.intValue(0);
            // A message with a positive id is already on the server, so any send state other than
            // 0 or 3 is reset to 0.
            if (message.id > 0 && message.send_state != 0 && message.send_state != 3) {
                message.send_state = 0;
            }
            // In the self dialog every message is treated as outgoing.
            if (dialogId == selfId) {
                message.out = true;
            }
            message.readAttachPath(data, selfId);
        } finally {
            data.reuse();
        }
        int readState = cursor.intValue(2);
        MessageObject.applyReadState(readState, message);
        message.date = cursor.intValue(4);
        message.dialog_id = dialogId;
        // Views and forwards are read only when flag bit 0x400 is set on the deserialized message.
        if ((message.flags & 0x400) != 0) {
            message.views = cursor.intValue(5);
            message.forwards = cursor.intValue(8);
        }
        // A ttl already carried in the blob wins; the column value fills it only when the blob had
        // 0.
        if (message.ttl == 0) {
            message.ttl = cursor.intValue(6);
        }
        if (cursor.intValue(7) != 0) {
            message.mentioned = true;
        }
        // Replies and extras are optional blobs; a null column leaves the message's own fields as
        // deserialized, and each buffer is reused after reading.
        data = cursor.byteBufferValue(9);
        if (data != null) {
            try {
                int length = data.readInt32(false);
                TLRPC.MessageReplies replies = TLRPC.MessageReplies.TLdeserialize(data, length, false);
                if (replies != null) {
                    message.replies = replies;
                }
            } finally {
                data.reuse();
            }
        }
        data = cursor.byteBufferValue(10);
        if (data != null) {
            try {
                MessageExtras.readExtras(message, data);
            } finally {
                data.reuse();
            }
        }
        return message;
    }

    /**
     * Purges kept-deleted messages, grouped by dialog. For each dialog it updates the dialog in
     * MessagesStorage, deletes the rows from the kept table, drops the cache entries and posts a
     * HistoryRunnable. Each step catches its own errors, so a failing storage call does not stop
     * the table or cache cleanup.
     */
    public static void handleDeletedMessages(int account, org.telegram.messenger.MessagesStorage storage, SQLiteDatabase db, ArrayList<DeletedEntry> entries) {
        ChatMessagesMap messagesMap = new ChatMessagesMap();
        ChatMessagesMap dateMap = new ChatMessagesMap();
        for (DeletedEntry entry : entries) {
            // ChatMessagesMap.put takes the value first and the key second, here and throughout
            // this class.
            ArrayList<Integer> list = (ArrayList<Integer>) messagesMap.get(entry.dialogId);
            if (list == null) {
                list = ButtonFactory.getOrCreateList(messagesMap, entry.dialogId);
                // Only the first entry seen for a dialog records its isChannel value in dateMap;
                // later entries for that dialog only add ids.
                dateMap.put(Long.valueOf(entry.isChannel), entry.dialogId);
            }
            list.add(entry.messageId);
        }
        MessageCountCache cache = MessageCountCache.getInstance(account);
        for (int i = 0, size = messagesMap.size(); i < size; i++) {
            long dialogId = messagesMap.keyAt(i);
            ArrayList<Integer> messages = (ArrayList<Integer>) messagesMap.valueAt(i);
            Long lastDate = (Long) dateMap.get(dialogId);
            // A dialog with no recorded value uses 0.
            long lastMessageId = lastDate != null ? lastDate : 0;
            try {
                ArrayList<Integer> copy = new ArrayList<>(messages);
                ArrayList<Long> newMessageIds = storage.filterMessages(dialogId, copy, false, true, 0, 0);
                // Each storage call gets its own copy of the ids, so messages stays as built for
                // the later table delete, cache removal and event.
                copy = new ArrayList<>(messages);
                storage.updateDialogMessages(dialogId, lastMessageId, copy, newMessageIds);
            } catch (Throwable e) {
                FileLog.logError(e);
            }
            try {
                MessageHistoryStore.deleteKeptDeleted(db, dialogId, messages);
            } catch (Throwable e) {
                FileLog.logError(e);
            }
            // getInstance may return null, and the cache step is then skipped while the other
            // steps still run.
            if (cache != null) {
                cache.removeAllPrimary(messages, dialogId);
            }
            ArrayList<Integer> copy2 = new ArrayList<>(messages);
            AndroidUtilities.postEvent(new HistoryRunnable(account, dialogId, copy2, lastMessageId));
        }
    }

    /**
     * Stores the messages that qualify as kept, then removes their ids from the caller's map in
     * place, so the deletion that follows leaves them alone. Example: the map holds dialog 100
     * with [5, 6, 7] and the kept result holds 100 with [6]; the list becomes [5, 7]. Any
     * exception is logged, and the map is then left as far as it got.
     */
    public static void removeKeptDeletedFromList(int account, org.telegram.messenger.MessagesStorage storage, ChatMessagesMap messages, boolean allowSmall) {
        try {
            ConfigData kept = storeKeptDeletedMessages(account, storage, messages, allowSmall);
            if (kept != null) {
                ChatMessagesMap keptMap = (ChatMessagesMap) kept.messagesMap;
                if (keptMap.size() != 0) {
                    for (int a = 0, size = messages.size(); a < size; a++) {
                        ArrayList<Integer> mids = (ArrayList<Integer>) messages.valueAt(a);
                        long dialogId = messages.keyAt(a);
                        ArrayList<Integer> messageToDelete = (ArrayList<Integer>) keptMap.get(dialogId);
                        if (mids == null || messageToDelete == null || messageToDelete.isEmpty()) {
                            continue;
                        }
                        // A HashSet makes removeAll a constant-time membership test per id.
                        HashSet<Integer> ids = new HashSet<>(messageToDelete);
                        mids.removeAll(ids);
                    }
                }
            }
        } catch (Throwable e) {
            FileLog.logError(e);
        }
    }

    /**
     * Always returns the same map object it received. When kept-deleted handling applies and the
     * call is on the storage thread, the map has already been trimmed by
     * removeKeptDeletedFromList. Otherwise a DispatchTask carrying the map is posted to the
     * storage dispatcher and this method returns without waiting for it.
     */
    public static ChatMessagesMap processKeptDeleted(int account, ChatMessagesMap messages) {
        if (messages == null || messages.size() == 0) {
            return messages;
        }
        try {
            if (!Settings2.showDeletedMessages.isEnabled()) {
                return messages;
            }
            // allowSmall defaults to true if the cached policy check throws.
            boolean allowSmall = true;
            try {
                allowSmall = PolicyManager.isAllowedCached();
            } catch (Throwable e) {
                FileLog.logError(e);
            }
            // Without the policy, work is skipped only when an initialized cache is known to be
            // empty. A null or uninitialized cache still goes on to storage.
            if (!allowSmall) {
                MessageCountCache cache = MessageCountCache.peekInstance(account);
                if (cache != null && cache.initialized && cache.primarySize <= 0) {
                    return messages;
                }
            }
            if (!AccountInstance.getInstance(account).isLoggedIn()) {
                return messages;
            }
            org.telegram.messenger.MessagesStorage storage = org.telegram.messenger.MessagesStorage.getInstance(account);
            if (MessageHistoryStore.isOnStorageThread(storage)) {
                removeKeptDeletedFromList(account, storage, messages, allowSmall);
            } else {
                storage.dispatcher.post(new DispatchTask(account, storage, messages, allowSmall));
            }
        } catch (Throwable e) {
            FileLog.logError(e);
        }
        return messages;
    }

    /**
     * Returns a ConfigData whose messagesMap lists, per requested dialog key, the ids that are now
     * kept, or null when nothing is kept. Ids already in the cache count as kept. New ids are
     * loaded, filtered, inserted into zg.zg_kept_deleted and added to the cache. cacheEnabled
     * gates whether new messages may be stored; when it is false and the cache is empty, the
     * method returns null at once.
     */
    public static ConfigData storeKeptDeletedMessages(int account, org.telegram.messenger.MessagesStorage storage, ChatMessagesMap messagesToDelete, boolean cacheEnabled) {
        SQLiteDatabase database = MessageHistoryStore.openDatabase(account, storage, true);
        MessageCountCache cache = MessageCountCache.getInstance(account);
        if (database == null || cache == null) {
            return null;
        }
        if (!cacheEnabled && cache.primarySize <= 0) {
            return null;
        }
        long selfId = AccountInstance.getInstance(account).getClientUserId();
        int deletedAt = MessageMenuHelper.currentTimeSeconds();
        ArrayList<MessageRecord> records = new ArrayList<>();
        for (int a = 0, size = messagesToDelete.size(); a < size; a++) {
            long uid = messagesToDelete.keyAt(a);
            ArrayList<Integer> ids = (ArrayList<Integer>) messagesToDelete.valueAt(a);
            // Drops null, non-positive and repeated ids while keeping first-seen order.
            ArrayList<Integer> uniqueIds = new ArrayList<>(ids == null ? 0 : ids.size());
            if (ids != null) {
                HashSet<Integer> unique = new HashSet<>();
                for (Integer id : ids) {
                    if (id != null && id > 0 && unique.add(id)) {
                        uniqueIds.add(id);
                    }
                }
            }
            // Ids are queried 1000 at a time to bound the IN list. Example: 2500 ids give the
            // ranges 0–1000, 1000–2000 and 2000–2500.
            for (int offset = 0; offset < uniqueIds.size(); offset += 1000) {
                int end = Math.min(uniqueIds.size(), offset + 1000);
                String mids = TextUtils.join(",", uniqueIds.subList(offset, end));
                // A map key of 0 searches non-channel rows in every dialog; any other key limits
                // the search to that uid. The key is saved in each record as its requested dialog,
                // so results come back under the caller's key.
                String queryText = uid == 0
                        ? String.format(Locale.US, "SELECT uid, mid, out, read_state, mention, is_channel FROM messages_v2 WHERE mid IN(%s) AND is_channel = 0", mids)
                        : String.format(Locale.US, "SELECT uid, mid, out, read_state, mention, is_channel FROM messages_v2 WHERE mid IN(%s) AND uid = %d", mids, uid);
                SQLiteCursor cursor = null;
                try {
                    try {
                        cursor = database.queryFinalized(queryText);
                        while (cursor.next()) {
                            long dialogId = cursor.longValue(0);
                            int messageId = cursor.intValue(1);
                            boolean out = cursor.intValue(2) != 0;
                            int readState = cursor.intValue(3);
                            boolean mention = cursor.intValue(4) != 0;
                            long channelId = cursor.longValue(5);
                            records.add(new MessageRecord(uid, dialogId, messageId, out, readState, mention, channelId));
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.dispose();
                        }
                    }
                } catch (Throwable e) {
                    FileLog.logError(e);
                    // Any failed read aborts the whole call with null, so nothing is kept for this
                    // batch.
                    return null;
                }
            }
        }
        if (records.isEmpty()) {
            return null;
        }

        // Counts every record per dialog, outgoing ones included, and notes which dialogs had any
        // outgoing record. Records with dialog 0, channel records and encrypted dialogs are not
        // counted.
        LongSparseIntArray incomingCountByDialog = new LongSparseIntArray();
        HashSet<Long> dialogsWithOutgoing = new HashSet<>();
        for (int a = 0, size = records.size(); a < size; a++) {
            MessageRecord record = records.get(a);
            boolean isChannel = record.isChannel != 0;
            boolean isSecretDialog = DialogObject.isEncryptedDialog(record.dialogId);
            if (record.dialogId == 0 || isChannel || isSecretDialog) {
                continue;
            }
            int count = incomingCountByDialog.get(record.dialogId, 0);
            incomingCountByDialog.put(record.dialogId, count + 1);
            if (record.out) {
                dialogsWithOutgoing.add(record.dialogId);
            }
        }

        ConfigData result = new ConfigData(14);
        ArrayList<MessageRecord> needLoad = new ArrayList<>();
        for (int a = 0, size = records.size(); a < size; a++) {
            MessageRecord record = records.get(a);
            if (DialogObject.isEncryptedDialog(record.dialogId)) {
                continue;
            }
            // Skip dialogs where own messages were deleted or 50 or more messages went at once
            int incomingCount = incomingCountByDialog.get(record.dialogId, 0);
            // Uncounted dialogs have count 0 and pass this check. Example: a dialog with 3 deleted
            // incoming records passes; one with 60 records, or with 2 records of which one is
            // outgoing, is skipped entirely.
            if (incomingCount > 0 && (dialogsWithOutgoing.contains(record.dialogId) || incomingCount >= 50)) {
                continue;
            }
            // Messages already in the cache are reported as kept straight away, even when
            // cacheEnabled is false, and are not loaded again.
            int existing = cache.getPrimaryValue(record.messageId, record.dialogId);
            if (existing != 0) {
                ChatMessagesMap resultMap = (ChatMessagesMap) result.messagesMap;
                ArrayList<Integer> list = (ArrayList<Integer>) resultMap.get(record.requestedDialogId);
                if (list == null) {
                    list = ButtonFactory.getOrCreateList(resultMap, record.requestedDialogId);
                }
                list.add(record.messageId);
                continue;
            }
            // Only incoming messages are loaded, and only when storing new kept messages is
            // allowed.
            if (cacheEnabled && !record.out) {
                needLoad.add(record);
            }
        }
        ArrayList<MessageRecord> toStore = new ArrayList<>();
        if (!needLoad.isEmpty()) {
            ChatMessagesMap grouped = new ChatMessagesMap();
            for (int a = 0, size = needLoad.size(); a < size; a++) {
                MessageRecord record = needLoad.get(a);
                ArrayList<MessageRecord> list = (ArrayList<MessageRecord>) grouped.get(record.dialogId);
                if (list == null) {
                    list = ButtonFactory.getOrCreateList(grouped, record.dialogId);
                }
                list.add(record);
            }
            for (int a = 0, size = grouped.size(); a < size; a++) {
                long uid = grouped.keyAt(a);
                ArrayList<MessageRecord> list = (ArrayList<MessageRecord>) grouped.valueAt(a);
                // byId maps message id to record within one dialog, so each loaded row is matched
                // back to its record.
                ChatMessagesMap byId = new ChatMessagesMap(list.size());
                ArrayList<Integer> ids = new ArrayList<>(list.size());
                for (int i = 0, count = list.size(); i < count; i++) {
                    ids.add(list.get(i).messageId);
                    byId.put(list.get(i), list.get(i).messageId);
                }
                for (int offset = 0; offset < ids.size(); offset += 1000) {
                    int end = Math.min(ids.size(), offset + 1000);
                    String join = TextUtils.join(",", ids.subList(offset, end));
                    SQLiteCursor cursor = null;
                    try {
                        cursor = database.queryFinalized(String.format(Locale.US, "SELECT mid, data, read_state, send_state, date, media, ttl, mention, forwards, replies_data, custom_params FROM messages_v2 WHERE uid = %d AND mid IN(%s)", uid, join));
                        while (cursor.next()) {
                            int messageId = cursor.intValue(0);
                            // Rows whose id has no record in byId are ignored.
                            MessageRecord record = (MessageRecord) byId.get(messageId);
                            if (record == null) {
                                continue;
                            }
                            record.message = readMessageFromCursor(cursor, uid, selfId);
                        }
                    } catch (Throwable e) {
                        FileLog.logError(e);
                    } finally {
                        if (cursor != null) {
                            cursor.dispose();
                        }
                    }
                }
            }

            // Caches, per group or channel dialog, whether the account has admin standing there,
            // so each chat is looked up once. The chat comes from the controller, or from storage
            // when the controller does not have it. For channels the answer is
            // ChatObject.hasRight(13, chat); for basic groups it is creator or admin; an unknown
            // chat counts as false.
            ChatMessagesMap pinnedChatCache = new ChatMessagesMap();
            for (int a = 0, size = needLoad.size(); a < size; a++) {
                MessageRecord record = needLoad.get(a);
                TLRPC.Message message = record.message;
                if (message == null) {
                    continue;
                }
                long dialogId = record.dialogId;
                int messageId = record.messageId;
                // A message marked outgoing either in the row or in the loaded message is excluded
                // here along with the other skip cases.
                boolean isMedia = record.out || message.out;
                long fromId = message.from_id != null ? message.from_id.user_id : 0;
                boolean isServiceMessage = message instanceof TLRPC.TL_messageService;
                boolean isEmptyMessage = message instanceof TLRPC.TL_messageEmpty;
                boolean isOneTime = message.ttl_period != 0;
                boolean isSelfDestructMedia = MessageObject.isSelfDestructing(message);
                boolean isOwnDialog = selfId != 0 && fromId == selfId;
                boolean adminChat = false;
                if (dialogId < 0) {
                    Boolean cachedFlag = (Boolean) pinnedChatCache.get(dialogId);
                    boolean flag;
                    if (cachedFlag != null) {
                        flag = cachedFlag;
                    } else {
                        TLRPC.Chat chat = AccountHub.forAccount(account).getChat(-dialogId);
                        if (chat == null) {
                            try {
                                ArrayList<TLRPC.Chat> chatsList = new ArrayList<>(1);
                                storage.loadChatsByIds(String.valueOf(-dialogId), chatsList);
                                if (!chatsList.isEmpty()) {
                                    chat = chatsList.get(0);
                                }
                            } catch (Throwable e) {
                                FileLog.logError(e);
                            }
                        }
                        flag = false;
                        if (chat != null) {
                            if (ChatObject.isChannel(chat)) {
                                flag = ChatObject.hasRight(13, chat);
                            } else if (chat.creator || ChatObject.isAdminChat(chat)) {
                                flag = true;
                            }
                        }
                        pinnedChatCache.put(flag, dialogId);
                    }
                    adminChat = flag;
                }
                // Excludes non-positive ids, empty and service messages, dialog 0, the self
                // dialog, a fixed set of dialog ids, outgoing or self-sent messages, messages with
                // a ttl period, self-destructing media and chats where the account has admin
                // standing.
                boolean skip = messageId <= 0
                        || isEmptyMessage
                        || isServiceMessage
                        || dialogId == 0
                        || dialogId == selfId
                        || dialogId == 708513L
                        || dialogId == 1271266957L
                        || dialogId == 489000L
                        || dialogId == 333000L
                        || dialogId == 777000L
                        || dialogId == 42777L
                        || isMedia
                        || isOwnDialog
                        || isOneTime
                        || isSelfDestructMedia
                        || adminChat;
                if (!skip) {
                    toStore.add(record);
                }
            }
        }
        // Nothing new to store and no existing cache hits gives null; cache hits alone return the
        // result without touching the database.
        if (toStore.isEmpty() && ((ChatMessagesMap) result.messagesMap).size() == 0) {
            return null;
        }
        if (toStore.isEmpty()) {
            return result;
        }

        // entries keeps the same index order as toStore, which the inserted flags rely on.
        ArrayList<DeletedEntry> entries = new ArrayList<>(toStore.size());
        for (int a = 0, size = toStore.size(); a < size; a++) {
            MessageRecord record = toStore.get(a);
            long dialogId = record.dialogId;
            int messageId = record.messageId;
            long channelId = record.isChannel;
            entries.add(new DeletedEntry(dialogId, channelId, messageId, deletedAt));
        }

        boolean[] inserted = new boolean[entries.size()];
        StringBuilder sb = new StringBuilder();
        // Rows are inserted 200 per statement; INSERT OR IGNORE leaves existing rows unchanged. A
        // failing batch is logged and its flags stay false, so those messages are neither cached
        // nor reported as kept, and the caller deletes them.
        for (int start = 0; start < entries.size(); start += 200) {
            int end = Math.min(entries.size(), start + 200);
            sb.setLength(0);
            sb.append("INSERT OR IGNORE INTO zg.zg_kept_deleted(uid, mid, deleted_at, is_channel) VALUES ");
            for (int i = start; i < end; i++) {
                DeletedEntry entry = entries.get(i);
                if (i > start) {
                    sb.append(',');
                }
                sb.append(String.format(Locale.US, "(%d,%d,%d,%d)", entry.dialogId, entry.messageId, entry.deletedAt, entry.isChannel));
            }
            try {
                database.executeFast(sb.toString()).stepThis().dispose();
                for (int i = start; i < end; i++) {
                    inserted[i] = true;
                }
            } catch (Throwable e) {
                FileLog.logError(e);
            }
        }

        ArrayList<MessageRecord> successRecords = new ArrayList<>(toStore.size());
        for (int a = 0, size = toStore.size(); a < size; a++) {
            if (inserted[a]) {
                MessageRecord record = toStore.get(a);
                long dialogId = record.dialogId;
                int messageId = record.messageId;
                // Cache writes are synchronized on the cache instance.
                synchronized (cache) {
                    // The stored value is forced to at least 1, since 0 reads as not kept in
                    // getKeptDeletedCount.
                    int storedAt = deletedAt == 0 ? 1 : deletedAt;
                    LongSparseIntArray dialogEntries = (LongSparseIntArray) cache.primaryMap.get(dialogId);
                    if (dialogEntries == null) {
                        dialogEntries = new LongSparseIntArray();
                        cache.primaryMap.put(dialogEntries, dialogId);
                    }
                    long key = messageId;
                    // primarySize grows only for a new message id in the dialog, so repeated
                    // stores do not inflate the count.
                    if (dialogEntries.indexOfKey(key) < 0) {
                        cache.primarySize++;
                    }
                    dialogEntries.put(key, storedAt);
                }
                ChatMessagesMap resultMap = (ChatMessagesMap) result.messagesMap;
                ArrayList<Integer> list = (ArrayList<Integer>) resultMap.get(record.requestedDialogId);
                if (list == null) {
                    list = ButtonFactory.getOrCreateList(resultMap, record.requestedDialogId);
                }
                list.add(record.messageId);
                successRecords.add(record);
            }
        }

        // Follow-up for newly kept messages, per dialog: unpin any that are pinned, post a
        // MessageSendRequest for unread mentions, and post one MessageUpdateEvent with the loaded
        // messages.
        if (!successRecords.isEmpty()) {
            ChatMessagesMap reload = new ChatMessagesMap();
            for (int a = 0, size = successRecords.size(); a < size; a++) {
                MessageRecord record = successRecords.get(a);
                ArrayList<MessageRecord> list = (ArrayList<MessageRecord>) reload.get(record.dialogId);
                if (list == null) {
                    list = ButtonFactory.getOrCreateList(reload, record.dialogId);
                }
                list.add(record);
            }
            ChatMessagesMap messages = new ChatMessagesMap();
            for (int a = 0, size = reload.size(); a < size; a++) {
                long uid = reload.keyAt(a);
                ArrayList<MessageRecord> list = (ArrayList<MessageRecord>) reload.valueAt(a);
                ArrayList<Integer> ids = new ArrayList<>(list.size());
                for (int i = 0, countRecords = list.size(); i < countRecords; i++) {
                    ids.add(list.get(i).messageId);
                }
                try {
                    ArrayList<Integer> pinned = new ArrayList<>();
                    String join = TextUtils.join(",", ids);
                    SQLiteCursor cursor = database.queryFinalized(String.format(Locale.US, "SELECT mid FROM chat_pinned_v2 WHERE uid = %d AND mid IN(%s)", uid, join));
                    try {
                        while (cursor.next()) {
                            pinned.add(cursor.intValue(0));
                        }
                    } finally {
                        cursor.dispose();
                    }
                    if (!pinned.isEmpty()) {
                        // An error in the pinned query is logged and skips only the unpinning for
                        // that dialog.
                        storage.unpinMessages(uid, pinned, false, -1, 0, false, null);
                    }
                } catch (Throwable e) {
                    FileLog.logError(e);
                }
                ArrayList<TLRPC.Message> updated = new ArrayList<>(list.size());
                for (int i = 0, countRecords = list.size(); i < countRecords; i++) {
                    MessageRecord record = list.get(i);
                    // Bit 2 of read_state is used as the read marker: a mention with that bit
                    // clear gets a MessageSendRequest for its id in this dialog.
                    if (record.mention && (record.readState & 2) == 0) {
                        try {
                            storage.dispatcher.post(new MessageSendRequest(storage, record.messageId, uid, uid, 0));
                        } catch (Throwable e) {
                            FileLog.logError(e);
                        }
                    }
                    if (record.message != null) {
                        updated.add(record.message);
                    }
                }
                if (!updated.isEmpty()) {
                    messages.put(updated, uid);
                }
            }
            if (messages.size() != 0) {
                AndroidUtilities.postEvent(new MessageUpdateEvent(messages, account, 10));
            }
            // When more than 5000 entries are cached, ChatHistoryActions.scheduleTask is called
            // for the account with 2000.
            if (cache.primarySize > 5000) {
                ChatHistoryActions.scheduleTask(account, 2000);
            }
        }
        return result;
    }

}
