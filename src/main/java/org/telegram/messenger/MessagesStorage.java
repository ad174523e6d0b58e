/*
 * Keeps one account's local SQLite cache of dialogs, messages, pinned messages, users, chats and
 * their full infos. There is a single instance per account slot, and its constructor posts
 * openDatabase to the account's storage queue. Writes from callers on other threads are copied and
 * posted to that queue, while the methods documented as queue-only run straight against the shared
 * database field. Objects are stored as serialized blobs and rebuilt with TLdeserialize when read
 * back. Saving an edited message first hands the previous stored copy to the edit-history code,
 * then overwrites it.
 */
package org.telegram.messenger;

import java.io.File;

import java.util.ArrayList;

import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.SQLite.SQLitePreparedStatement;
import org.telegram.SQLite.SQLiteException;

/**
 * One account's local database (Android SQLite, file cache4.db in the account's folder), opened
 * and worked on its own queue (storageQueue).
 */
public class MessagesStorage extends AccountHost {
    /**
     * One slot per account index, so getInstance with an index outside 0 to MAX_ACCOUNT_COUNT - 1
     * throws ArrayIndexOutOfBoundsException. Access is guarded by synchronizing on this array.
     */
    private static final MessagesStorage[] instances = new MessagesStorage[UserConfig.MAX_ACCOUNT_COUNT];

    /**
     * Run in order by openDatabase each time the file is opened. Because every statement uses IF
     * NOT EXISTS, an existing file keeps its rows. messages_v2 is keyed by (mid, uid), so the same
     * mid in two dialogs gives two separate rows.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE IF NOT EXISTS dialogs(did INTEGER PRIMARY KEY, date INTEGER, unread_count INTEGER, last_mid INTEGER,"
                    + " inbox_max INTEGER, outbox_max INTEGER, last_mid_i INTEGER, unread_count_i INTEGER, pts INTEGER,"
                    + " date_i INTEGER, pinned INTEGER, flags INTEGER, folder_id INTEGER, data BLOB, unread_reactions INTEGER)",
            "CREATE TABLE IF NOT EXISTS messages_v2(mid INTEGER, uid INTEGER, read_state INTEGER, send_state INTEGER, date INTEGER,"
                    + " data BLOB, out INTEGER, ttl INTEGER, media INTEGER, replydata BLOB, imp INTEGER, mention INTEGER,"
                    + " forwards INTEGER, replies_data BLOB, thread_reply_id INTEGER, is_channel INTEGER, reply_to_message_id INTEGER,"
                    + " custom_params BLOB, group_id INTEGER, reply_to_story_id INTEGER, PRIMARY KEY(mid, uid))",
            "CREATE TABLE IF NOT EXISTS chat_pinned_v2(uid INTEGER, mid INTEGER, data BLOB, PRIMARY KEY (uid, mid))",
            "CREATE TABLE IF NOT EXISTS search_recent(did INTEGER PRIMARY KEY, date INTEGER)",
            "CREATE TABLE IF NOT EXISTS users(uid INTEGER PRIMARY KEY, name TEXT, status INTEGER, data BLOB)",
            "CREATE TABLE IF NOT EXISTS chats(uid INTEGER PRIMARY KEY, name TEXT, data BLOB)",
            "CREATE TABLE IF NOT EXISTS user_settings(uid INTEGER PRIMARY KEY, info BLOB)",
            "CREATE TABLE IF NOT EXISTS chat_settings_v2(uid INTEGER PRIMARY KEY, info BLOB)"};

    /**
     * Stays null until the queued openDatabase has run; h0 checks for that case.
     */
    public SQLiteDatabase database;
    /**
     * Holds the same object as database (both are assigned together in openDatabase).
     */
    public SQLiteDatabase b;
    /**
     * The same DispatchQueue object is also held in a and dispatcher (constructor assignment).
     * Work posted through any of the three lands on one queue.
     */
    public final DispatchQueue storageQueue;
    public final DispatchQueue a;
    public final DispatchQueue dispatcher;
    /**
     * Set by openDatabase to cache4.db inside the account's directory. It is null before that
     * runs.
     */
    private File cacheFile;

    /**
     * Captured when the instance is created, so getInstance can tell whether the application
     * context has since been replaced.
     */
    private final android.content.Context context = ApplicationLoader.applicationContext;

    public MessagesStorage(int account) {
        super(account);
        // The queue is named per account, e.g. account 2 gives "storageQueue_2".
        storageQueue = a = dispatcher = new DispatchQueue("storageQueue_" + account);
        // Opening is posted rather than run here, so a caller that receives a new instance may see
        // database still null for a moment.
        storageQueue.postRunnable(this::openDatabase);
    }

    public static MessagesStorage getInstance(int account) {
        // Synchronizing makes the null/context check and the creation happen as one step, so
        // concurrent callers get the same instance.
        synchronized (instances) {
            // an instance belongs to the application (context) that it was made in
            if (instances[account] == null || instances[account].context != ApplicationLoader.applicationContext) {
                // Builds a new instance, with its own queue and database open, when the slot is
                // empty or was filled under a different applicationContext. The old object is
                // dropped from the slot.
                instances[account] = new MessagesStorage(account);
            }
            return instances[account];
        }
    }

    public static MessagesStorage a0(int account) {
        // Same result as getInstance(account).
        return getInstance(account);
    }

    public DispatchQueue getStorageQueue() {
        return storageQueue;
    }

    public SQLiteDatabase getDatabase() {
        // May be null until openDatabase has run on the storage queue.
        return database;
    }

    public File getDatabaseFile() {
        return cacheFile;
    }

    /** Opens (or creates) the account's database and its tables. Runs on the storage queue. */
    public void openDatabase() {
        // Account 0 keeps its file directly in the app's files directory. Any other account gets a
        // subfolder, e.g. account 3 uses files/account3/cache4.db.
        File dir = ApplicationLoader.applicationContext.getFilesDir();
        if (currentAccount != 0) {
            dir = new File(dir, "account" + currentAccount);
            // The folder must exist before SQLite creates the file inside it.
            dir.mkdirs();
        }
        cacheFile = new File(dir, "cache4.db");
        try {
            // Both fields receive the same connection.
            database = b = new SQLiteDatabase(cacheFile.getPath());
            for (String sql : SCHEMA) {
                // Each schema statement is prepared, stepped once and disposed.
                database.executeFast(sql).stepThis().dispose();
            }
            // the edit history and kept messages live in their own file, attached beside this one
            app.history.MessageHistoryStore.openDatabase(currentAccount, this, false);
        } catch (SQLiteException e) {
            // A failed open is only logged, so database may stay null or be left without all its
            // tables.
            handleError(e);
        }
    }

    public void handleException(Exception e) {
        // handleException, handleError and checkSQLException all end in FileLog.e, so any of them
        // only logs the error.
        handleError(e);
    }

    public void handleError(Throwable e) {
        FileLog.e(e);
    }

    public void checkSQLException(Throwable e) {
        handleError(e);
    }

    /** Deletes the messages with these ids from the dialog's stored history, on the storage queue. */
    public void deleteMessages(java.util.ArrayList<Integer> ids, long dialogId) {
        // Null or empty input posts nothing to the queue.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // The ids are copied before posting, so later changes to the caller's list don't affect
        // the queued delete.
        ArrayList<Integer> copy = new ArrayList<>(ids);
        storageQueue.postRunnable(() -> {
            try {
                // One prepared statement is reused for all ids. requery resets it before each id's
                // values are bound.
                SQLitePreparedStatement statement = database.executeFast("DELETE FROM messages_v2 WHERE uid = ? AND mid = ?");
                for (Integer id : copy) {
                    statement.requery();
                    statement.bindLong(1, dialogId);
                    statement.bindInteger(2, id);
                    statement.step();
                }
                statement.dispose();
            } catch (Exception e) {
                // An error stops the loop, so ids earlier in the list stay deleted and later ones
                // are left in place.
                handleError(e);
            }
        });
    }

    /**
     * Deletes the stored messages with these ids from a dialog now (the caller is on the storage
     * queue) and tells which dialogs lost messages, for updateDialogMessages.
     */
    public ArrayList<Long> filterMessages(long dialogId, ArrayList<Integer> ids, boolean useQueue, boolean deleteFiles, int date, int scheduled) throws SQLiteException {
        // Unlike deleteMessages this runs synchronously on the caller's thread and throws
        // SQLiteException instead of logging it.
        ArrayList<Long> dialogs = new ArrayList<>();
        if (ids == null || ids.isEmpty()) {
            return dialogs;
        }
        SQLitePreparedStatement statement = database.executeFast("DELETE FROM messages_v2 WHERE uid = ? AND mid = ?");
        for (Integer id : ids) {
            statement.requery();
            statement.bindLong(1, dialogId);
            statement.bindInteger(2, id);
            statement.step();
        }
        statement.dispose();
        // For any non-empty ids the result is exactly [dialogId], whether or not any row matched.
        // That list is the dialogs argument updateDialogMessages expects.
        dialogs.add(dialogId);
        return dialogs;
    }

    /** Points each dialog that lost messages at its newest message still stored. */
    public void updateDialogMessages(long dialogId, long channelId, ArrayList<Integer> ids, ArrayList<Long> dialogs) throws SQLiteException {
        if (dialogs == null) {
            return;
        }
        // For each dialog in the list, last_mid is set to the highest remaining mid of that
        // dialog.
        for (Long did : dialogs) {
            // MAX over no rows yields no value, which the next bind turns into 0. Example: with
            // mids 10 and 12 left, last_mid becomes 12; with none left, it becomes 0.
            Integer lastMid = database.executeInt("SELECT MAX(mid) FROM messages_v2 WHERE uid = ?", did);
            // Updates an existing dialogs row only; a dialog with no row stays absent.
            SQLitePreparedStatement statement = database.executeFast("UPDATE dialogs SET last_mid = ? WHERE did = ?");
            statement.bindInteger(1, lastMid != null ? lastMid : 0);
            statement.bindLong(2, did);
            statement.step();
            statement.dispose();
        }
    }

    /** Removes these messages from the dialog's pinned ones (pin false), on the storage queue. */
    public void unpinMessages(long dialogId, ArrayList<Integer> ids, boolean pin, int totalCount, int maxId, boolean useQueue, Object pinnedMessages) {
        // Only unpinning is done here: pin == true, like null or empty ids, returns without
        // queuing anything.
        if (pin || ids == null || ids.isEmpty()) {
            return;
        }
        // A copy is taken for the same reason as in deleteMessages: the caller may reuse its list
        // after this returns.
        ArrayList<Integer> copy = new ArrayList<>(ids);
        storageQueue.postRunnable(() -> {
            try {
                // Pinned messages are keyed by (uid, mid), so each id is removed only within this
                // dialog.
                SQLitePreparedStatement statement = database.executeFast("DELETE FROM chat_pinned_v2 WHERE uid = ? AND mid = ?");
                for (Integer id : copy) {
                    statement.requery();
                    statement.bindLong(1, dialogId);
                    statement.bindInteger(2, id);
                    statement.step();
                }
                statement.dispose();
            } catch (Exception e) {
                handleError(e);
            }
        });
    }

    /** Stores a user's full info (serialized) on the storage queue. */
    /** Short name of updateUserInfo. */
    public void j2(org.telegram.tgnet.TLRPC.UserFull info, boolean ifExist) {
        // Forwards unchanged to updateUserInfo.
        updateUserInfo(info, ifExist);
    }

    public void updateUserInfo(org.telegram.tgnet.TLRPC.UserFull info, boolean ifExist) {
        // User full infos go to user_settings, keyed by the info's id.
        putInfo("user_settings", info.id, info, ifExist);
    }

    public void saveUserFull(org.telegram.tgnet.TLRPC.UserFull info, boolean ifExist) {
        // Another entry point with the same effect as updateUserInfo.
        updateUserInfo(info, ifExist);
    }

    /** Stores users and chats (serialized), on the storage queue when useQueue. */
    /** Short name of {@link #putUsers}. */
    public void m1(ArrayList<org.telegram.tgnet.TLRPC.User> users, ArrayList<org.telegram.tgnet.TLRPC.Chat> chats, boolean withTransaction, boolean useQueue) {
        // Forwards unchanged to putUsers.
        putUsers(users, chats, withTransaction, useQueue);
    }

    public void putUsers(ArrayList<org.telegram.tgnet.TLRPC.User> users, ArrayList<org.telegram.tgnet.TLRPC.Chat> chats, boolean withTransaction, boolean useQueue) {
        // withTransaction is not read. The write runs without beginTransaction unless the caller
        // has already opened one.
        Runnable write = () -> {
            try {
                // Null lists are treated as empty, so one of users or chats may be omitted.
                writeUsersAndChats(users == null ? new ArrayList<>() : users, chats == null ? new ArrayList<>() : chats);
            } catch (Exception e) {
                handleError(e);
            }
        };
        // With useQueue false the write runs immediately on the calling thread, which should then
        // be the storage queue since database is shared.
        if (useQueue) {
            storageQueue.postRunnable(write);
        } else {
            write.run();
        }
    }

    /** Stores a chat's full info (serialized) on the storage queue. */
    public void updateChatInfo(org.telegram.tgnet.TLRPC.ChatFull info, boolean ifExist) {
        // Chat full infos go to chat_settings_v2 through the same path as user infos.
        putInfo("chat_settings_v2", info.id, info, ifExist);
    }

    /**
     * table is pasted into the SQL text, so it must be one of the two fixed names passed by the
     * callers above.
     */
    private void putInfo(String table, long id, org.telegram.tgnet.TLObject info, boolean ifExist) {
        storageQueue.postRunnable(() -> {
            try {
                // With ifExist, an info is written only over an existing row. executeInt returning
                // null means there is no row, and nothing is stored.
                if (ifExist && database.executeInt("SELECT uid FROM " + table + " WHERE uid = ?", id) == null) {
                    return;
                }
                // Sized exactly by getObjectSize before serializing into it.
                org.telegram.tgnet.NativeByteBuffer data = new org.telegram.tgnet.NativeByteBuffer(info.getObjectSize());
                info.serializeToStream(data);
                // REPLACE inserts the row, or overwrites the one with the same uid.
                SQLitePreparedStatement statement = database.executeFast("REPLACE INTO " + table + " VALUES(?, ?)");
                statement.bindLong(1, id);
                statement.bindByteBuffer(2, data);
                statement.step();
                statement.dispose();
            } catch (Exception e) {
                handleError(e);
            }
        });
    }

    /**
     * Serializes in two passes. The first goes into a buffer built with true, used here only for
     * its length(). The second writes into a buffer allocated at exactly that length.
     */
    private static org.telegram.tgnet.NativeByteBuffer serialize(org.telegram.tgnet.TLObject object, String tail) {
        org.telegram.tgnet.NativeByteBuffer size = new org.telegram.tgnet.NativeByteBuffer(true);
        object.serializeToStream(size);
        if (tail != null) {
            // The optional tail string follows the object in both passes, so the measured length
            // covers it too.
            size.writeString(tail);
        }
        org.telegram.tgnet.NativeByteBuffer data = new org.telegram.tgnet.NativeByteBuffer(size.length());
        // The same object and tail must be written in both passes, or the measured size would not
        // match.
        object.serializeToStream(data);
        if (tail != null) {
            data.writeString(tail);
        }
        return data;
    }

    /**
     * Throws to the caller; putMessages and putDialogs call it inside their transaction.
     */
    private void writeUsersAndChats(ArrayList<org.telegram.tgnet.TLRPC.User> users, ArrayList<org.telegram.tgnet.TLRPC.Chat> chats) throws SQLiteException {
        SQLitePreparedStatement statement = database.executeFast("REPLACE INTO users VALUES(?, ?, ?, ?)");
        for (org.telegram.tgnet.TLRPC.User user : users) {
            statement.requery();
            statement.bindLong(1, user.id);
            // Names are stored lowercased, so later name lookups see lowercase text.
            statement.bindString(2, UserObject.getUserName(user).toLowerCase());
            // status is always stored as 0 here.
            statement.bindInteger(3, 0);
            statement.bindByteBuffer(4, serialize(user, null));
            statement.step();
        }
        statement.dispose();
        statement = database.executeFast("REPLACE INTO chats VALUES(?, ?, ?)");
        for (org.telegram.tgnet.TLRPC.Chat chat : chats) {
            statement.requery();
            statement.bindLong(1, chat.id);
            // A null chat title is stored as an empty string instead of NULL.
            statement.bindString(2, chat.title == null ? "" : chat.title.toLowerCase());
            statement.bindByteBuffer(3, serialize(chat, null));
            statement.step();
        }
        statement.dispose();
    }

    /**
     * REPLACE with a column list removes any existing (mid, uid) row first. Columns not named
     * here, such as replydata or group_id, end up NULL in the new row.
     */
    private void writeMessage(long dialogId, org.telegram.tgnet.TLRPC.Message message) throws SQLiteException {
        SQLitePreparedStatement statement = database.executeFast("REPLACE INTO messages_v2(mid, uid, read_state, send_state, date, data, out,"
                + " ttl, media, mention, forwards, is_channel) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        statement.bindInteger(1, message.id);
        statement.bindLong(2, dialogId);
        // read_state is the inverse of unread: unread messages store 0, read ones store 1.
        statement.bindInteger(3, message.unread ? 0 : 1);
        statement.bindInteger(4, message.send_state);
        statement.bindInteger(5, message.date);
        // The attachPath is appended after the message, which is why loadDialogMessages calls
        // readAttachPath after deserializing.
        statement.bindByteBuffer(6, serialize(message, message.attachPath));
        statement.bindInteger(7, message.out ? 1 : 0);
        statement.bindInteger(8, message.ttl);
        // An empty media object counts as no media, so only real media sets the flag.
        statement.bindInteger(9, message.media != null && !(message.media instanceof org.telegram.tgnet.TLRPC.TL_messageMediaEmpty) ? 1 : 0);
        statement.bindInteger(10, message.mentioned ? 1 : 0);
        statement.bindInteger(11, message.forwards);
        // Flags a channel message when the peer has a nonzero channel_id; a null peer_id gives 0.
        statement.bindInteger(12, message.peer_id != null && message.peer_id.channel_id != 0 ? 1 : 0);
        statement.step();
        statement.dispose();
    }

    /** Stores a page of a dialog's messages with their users and chats, on the storage queue. */
    public void putMessages(int loadType, int count, int mode, long dialogId, long offset,
                            org.telegram.tgnet.TLRPC.messages_Messages messages, boolean scheduled) {
        storageQueue.postRunnable(() -> {
            try {
                // One transaction holds the users, chats and every message of the page.
                database.beginTransaction();
                writeUsersAndChats(messages.users, messages.chats);
                // Every message is written under the dialogId argument, not one derived from the
                // message.
                for (org.telegram.tgnet.TLRPC.Message message : messages.messages) {
                    writeMessage(dialogId, message);
                }
                database.commitTransaction();
            } catch (Exception e) {
                // On failure the transaction is still committed, so rows written before the error
                // are kept.
                database.commitTransaction();
                handleError(e);
            }
        });
    }

    /** Stores loaded dialogs (a row each) with their newest messages, users and chats, on the storage queue. */
    public void putDialogs(org.telegram.tgnet.TLRPC.messages_Dialogs dialogs) {
        storageQueue.postRunnable(() -> {
            try {
                database.beginTransaction();
                writeUsersAndChats(dialogs.users, dialogs.chats);
                for (org.telegram.tgnet.TLRPC.Message message : dialogs.messages) {
                    // Unlike putMessages, each message's own dialog id is computed, since one
                    // batch spans many dialogs.
                    writeMessage(MessageObject.getDialogId(message), message);
                }
                SQLitePreparedStatement statement = database.executeFast("REPLACE INTO dialogs(did, date, unread_count, last_mid, pinned, folder_id) VALUES(?, ?, ?, ?, ?, ?)");
                for (org.telegram.tgnet.TLRPC.Dialog dialog : dialogs.dialogs) {
                    statement.requery();
                    statement.bindLong(1, dialog.id);
                    statement.bindInteger(2, dialog.last_message_date);
                    statement.bindInteger(3, dialog.unread_count);
                    statement.bindInteger(4, dialog.top_message);
                    // Unpinned dialogs store 0. Pinned ones store their pinnedNum, e.g. 2.
                    statement.bindInteger(5, dialog.pinned ? dialog.pinnedNum : 0);
                    // Columns not listed in this REPLACE, such as the read maxima and flags, are
                    // reset on every store.
                    statement.bindInteger(6, dialog.folder_id);
                    statement.step();
                }
                statement.dispose();
                database.commitTransaction();
            } catch (Exception e) {
                database.commitTransaction();
                handleError(e);
            }
        });
    }

    /** Replaces the stored copy of a message, on the storage queue; an edit keeps the old copy (edit history). */
    public void updateMessage(long dialogId, org.telegram.tgnet.TLRPC.Message message) {
        storageQueue.postRunnable(() -> {
            try {
                // The old copy must be read before writeMessage overwrites the row, or the edit
                // history would only see the new text.
                org.telegram.tgnet.TLRPC.Message old = readMessage(dialogId, message.id);
                if (old != null) {
                    // Only a message already stored is recorded as an edit; a first-time write
                    // skips this.
                    app.history.EditHistoryUtils.recordEdit(currentAccount, this, old, message, 0);
                }
                writeMessage(dialogId, message);
            } catch (Exception e) {
                handleError(e);
            }
        });
    }

    /** The stored copy of a message, or null; call on the storage queue. */
    private org.telegram.tgnet.TLRPC.Message readMessage(long dialogId, int id) throws SQLiteException {
        org.telegram.SQLite.SQLiteCursor cursor = database.queryFinalized("SELECT data FROM messages_v2 WHERE uid = ? AND mid = ?", dialogId, id);
        try {
            // A missing row or a NULL data column both yield null.
            org.telegram.tgnet.NativeByteBuffer data = cursor.next() ? cursor.byteBufferValue(0) : null;
            // The first int32 is the constructor id, which TLdeserialize uses to pick the message
            // type.
            return data == null ? null : org.telegram.tgnet.TLRPC.Message.TLdeserialize(data, data.readInt32(false), false);
        } finally {
            cursor.dispose();
        }
    }

    /** The dialog's stored messages, newest first (count at most), as a page of its history; call on the storage queue. */
    public org.telegram.tgnet.TLRPC.TL_messages_messages loadDialogMessages(long dialogId, int count) {
        org.telegram.tgnet.TLRPC.TL_messages_messages page = new org.telegram.tgnet.TLRPC.TL_messages_messages();
        try {
            // With ORDER BY mid DESC and LIMIT count, a dialog with mids 5, 8 and 9 and count 2
            // gives 9 then 8.
            org.telegram.SQLite.SQLiteCursor cursor = database.queryFinalized("SELECT data FROM messages_v2 WHERE uid = ? ORDER BY mid DESC LIMIT ?", dialogId, count);
            try {
                while (cursor.next()) {
                    org.telegram.tgnet.NativeByteBuffer data = cursor.byteBufferValue(0);
                    org.telegram.tgnet.TLRPC.Message message = data == null ? null : org.telegram.tgnet.TLRPC.Message.TLdeserialize(data, data.readInt32(false), false);
                    if (message != null) {
                        // Reads the attachPath tail that serialize stored after the message.
                        message.readAttachPath(data, UserConfig.getInstance(currentAccount).getClientUserId());
                        page.messages.add(message);
                    }
                }
            } finally {
                cursor.dispose();
            }
        } catch (Exception e) {
            // On an error the messages read so far are still returned.
            handleError(e);
        }
        return page;
    }

    public void X1(long dialogId, org.telegram.tgnet.TLRPC.Message message) {
        // Same as updateMessage, edit history included.
        updateMessage(dialogId, message);
    }

    /**
     * The message sent from here under randomId in the dialog, now known to the server by newId:
     * {dialogId, its local id}, or null when no stored message matches. This storage keeps no random
     * ids of sent messages, so none matches here.
     */
    public long[] a2(long randomId, long dialogId, Integer oldId, int newId, int date, int scheduled, int shortcutId) {
        return null;
    }

    /** Reads the stored chats with these ids (comma-separated) into result; call on the storage queue. */
    public void loadChatsByIds(String ids, ArrayList<org.telegram.tgnet.TLRPC.Chat> result) throws SQLiteException {
        // The ids are split on commas and trimmed, e.g. "5, 7" gives ["5","7"] and the placeholder
        // text "?,?".
        String[] list = ids.split(",");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < list.length; i++) {
            marks.append(i == 0 ? "?" : ",?");
            list[i] = list[i].trim();
        }
        // Each id is bound as a parameter rather than pasted into the SQL; only the question marks
        // are built by hand.
        org.telegram.SQLite.SQLiteCursor cursor = database.queryFinalized("SELECT data FROM chats WHERE uid IN(" + marks + ")", (Object[]) list);
        try {
            while (cursor.next()) {
                org.telegram.tgnet.NativeByteBuffer data = cursor.byteBufferValue(0);
                if (data != null) {
                    org.telegram.tgnet.TLRPC.Chat chat = org.telegram.tgnet.TLRPC.Chat.TLdeserialize(data, data.readInt32(false), false);
                    // The buffer is given back with reuse once the chat has been read from it.
                    data.reuse();
                    if (chat != null) {
                        result.add(chat);
                    }
                }
            }
        } finally {
            cursor.dispose();
        }
    }

    /** The stored chats' names by id; call on the storage queue. An unreadable database gives an empty map. */
    public java.util.HashMap<Long, String> h0() {
        java.util.HashMap<Long, String> names = new java.util.HashMap<>();
        // Covers calls made before openDatabase has run, or after it failed.
        if (database == null) {
            return names;
        }
        try {
            org.telegram.SQLite.SQLiteCursor cursor = database.queryFinalized("SELECT uid, name FROM chats");
            try {
                while (cursor.next()) {
                    // Names come back as stored, which writeUsersAndChats makes lowercase.
                    names.put(cursor.longValue(0), cursor.stringValue(1));
                }
            } finally {
                cursor.dispose();
            }
        } catch (SQLiteException e) {
            // A query error is only logged, and the names read before it are returned.
            checkSQLException(e);
        }
        return names;
    }
}
