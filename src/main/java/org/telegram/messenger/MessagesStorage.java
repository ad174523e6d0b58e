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
    private static final MessagesStorage[] instances = new MessagesStorage[UserConfig.MAX_ACCOUNT_COUNT];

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

    public SQLiteDatabase database;
    public SQLiteDatabase b;
    public final DispatchQueue storageQueue;
    public final DispatchQueue a;
    public final DispatchQueue dispatcher;
    private File cacheFile;

    private final android.content.Context context = ApplicationLoader.applicationContext;

    public MessagesStorage(int account) {
        super(account);
        storageQueue = a = dispatcher = new DispatchQueue("storageQueue_" + account);
        storageQueue.postRunnable(this::openDatabase);
    }

    public static MessagesStorage getInstance(int account) {
        synchronized (instances) {
            // an instance belongs to the application (context) that it was made in
            if (instances[account] == null || instances[account].context != ApplicationLoader.applicationContext) {
                instances[account] = new MessagesStorage(account);
            }
            return instances[account];
        }
    }

    public static MessagesStorage a0(int account) {
        return getInstance(account);
    }

    public DispatchQueue getStorageQueue() {
        return storageQueue;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public File getDatabaseFile() {
        return cacheFile;
    }

    /** Opens (or creates) the account's database and its tables. Runs on the storage queue. */
    public void openDatabase() {
        File dir = ApplicationLoader.applicationContext.getFilesDir();
        if (currentAccount != 0) {
            dir = new File(dir, "account" + currentAccount);
            dir.mkdirs();
        }
        cacheFile = new File(dir, "cache4.db");
        try {
            database = b = new SQLiteDatabase(cacheFile.getPath());
            for (String sql : SCHEMA) {
                database.executeFast(sql).stepThis().dispose();
            }
        } catch (SQLiteException e) {
            handleError(e);
        }
    }

    public void handleException(Exception e) {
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
        if (ids == null || ids.isEmpty()) {
            return;
        }
        ArrayList<Integer> copy = new ArrayList<>(ids);
        storageQueue.postRunnable(() -> {
            try {
                SQLitePreparedStatement statement = database.executeFast("DELETE FROM messages_v2 WHERE uid = ? AND mid = ?");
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
    public void updateUserInfo(org.telegram.tgnet.TLRPC.UserFull info, boolean ifExist) {
        putInfo("user_settings", info.id, info, ifExist);
    }

    /** Stores a chat's full info (serialized) on the storage queue. */
    public void updateChatInfo(org.telegram.tgnet.TLRPC.ChatFull info, boolean ifExist) {
        putInfo("chat_settings_v2", info.id, info, ifExist);
    }

    private void putInfo(String table, long id, org.telegram.tgnet.TLObject info, boolean ifExist) {
        storageQueue.postRunnable(() -> {
            try {
                if (ifExist && database.executeInt("SELECT uid FROM " + table + " WHERE uid = ?", id) == null) {
                    return;
                }
                org.telegram.tgnet.NativeByteBuffer data = new org.telegram.tgnet.NativeByteBuffer(info.getObjectSize());
                info.serializeToStream(data);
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
}
