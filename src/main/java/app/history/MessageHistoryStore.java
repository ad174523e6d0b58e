/*
 * Keeps deleted-message records and earlier versions of edited messages in a side SQLite file,
 * attached to each account's main message database under the schema name zg. openDatabase is the
 * entry point: it attaches and migrates the side file once per main database object, remembers
 * that object in openDatabases and loads per-dialog message maps into MessageCountCache. The other
 * methods read and prune the zg tables and keep the cache maps and their primarySize and
 * secondarySize totals in step with the rows. Primary holds kept deleted messages and secondary
 * holds edit history; purgeOrphans and deleteMessagesBatch check that they run on the storage
 * queue thread of MessagesStorage.
 */
package app.history;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import app.callback.AndroidUtils;
import app.callback.EventSource;

import org.telegram.SQLite.SQLiteCursor;
import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.SQLite.SQLiteException;
import org.telegram.SQLite.SQLitePreparedStatement;
import org.telegram.messenger.AppContext;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.support.LongSparseIntArray;
import org.telegram.tgnet.NativeByteBuffer;
import org.telegram.tgnet.TLRPC;

import app.support.RecorderSupport;

import collection.ChatMessagesMap;

public abstract class MessageHistoryStore {

    /**
     * Written to zg_meta with INSERT OR IGNORE, so an existing history_schema row keeps the value
     * already stored.
     */
    static final int SCHEMA_VERSION = 1;
    /**
     * Caps the number of rows one trimEditHistory call can delete.
     */
    private static final int TRIM_BATCH = 500;
    /**
     * Indexed by account, so only accounts 0 to 3 are served. Each slot holds the main database
     * whose side file is already prepared, and openDatabase compares it by reference.
     */
    public static final SQLiteDatabase[] openDatabases = new SQLiteDatabase[4];

    public static File getHistoryFile(int currentAccount) {
        File appDir = AppContext.getFilesDirectory();
        // Account 0 keeps the file directly in the files directory, while other accounts use a
        // subdirectory built from the account number.
        File accountDir = currentAccount == 0 ? appDir : new File(appDir, RecorderSupport.concatWithInt(currentAccount, "account", "/"));
        return new File(accountDir, "zg_history.db");
    }

    public static void attachSideDatabase(SQLiteDatabase mainDatabase, File file) throws SQLiteException {
        SQLitePreparedStatement st = null;
        try {
            st = mainDatabase.executeFast("ATTACH DATABASE ? AS zg");
            st.bindString(1, file.getAbsolutePath());
            st.step();
        } finally {
            if (st != null) {
                st.dispose();
            }
        }
        mainDatabase.executeFast("PRAGMA zg.secure_delete = ON").stepThis().dispose();
        mainDatabase.executeFast("PRAGMA zg.journal_mode = WAL").stepThis().dispose();
        mainDatabase.executeFast("PRAGMA zg.journal_size_limit = " + (10 * 1024 * 1024)).stepThis().dispose();
    }

    public static void deleteDatabaseFiles(File file) {
        String path = file.getAbsolutePath();
        // Removes the database file together with its -wal, -shm and -journal companions. Each
        // file has its own try, so one error does not stop the rest, and a failed delete is only
        // logged.
        for (String suffix : new String[]{"", "-wal", "-shm", "-journal"}) {
            try {
                File candidate = new File(path + suffix);
                if (candidate.exists() && !candidate.delete()) {
                    FileLog.d("ZgHistoryStore: could not delete " + candidate.getName());
                }
            } catch (Throwable e) {
                FileLog.error(e);
            }
        }
    }

    /**
     * Each statement uses IF NOT EXISTS or INSERT OR IGNORE, so running this on an existing side
     * database keeps its data. The (uid, mid) primary key allows one kept-deleted row per message,
     * while zg_edit_history allows many rows per message, told apart by the AUTOINCREMENT id.
     */
    public static void createSideSchema(SQLiteDatabase mainDatabase) throws SQLiteException {
        AndroidUtils.executeAll(mainDatabase,
                "CREATE TABLE IF NOT EXISTS zg.zg_meta(name TEXT PRIMARY KEY, value INTEGER)",
                "CREATE TABLE IF NOT EXISTS zg.zg_kept_deleted(uid INTEGER NOT NULL, mid INTEGER NOT NULL, deleted_at INTEGER NOT NULL, is_channel INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(uid, mid))",
                "CREATE INDEX IF NOT EXISTS zg.zg_kept_deleted_at ON zg_kept_deleted(deleted_at)",
                "CREATE TABLE IF NOT EXISTS zg.zg_edit_history(id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER NOT NULL, mid INTEGER NOT NULL, version_date INTEGER NOT NULL, captured_at INTEGER NOT NULL, data BLOB NOT NULL)");
        AndroidUtils.executeEach(mainDatabase,
                "CREATE INDEX IF NOT EXISTS zg.zg_edit_history_msg ON zg_edit_history(uid, mid)",
                "CREATE INDEX IF NOT EXISTS zg.zg_edit_history_at ON zg_edit_history(captured_at)",
                "INSERT OR IGNORE INTO zg.zg_meta VALUES('history_schema', " + SCHEMA_VERSION + ")");
    }

    /**
     * When zg is already attached, only the schema is ensured. Otherwise the file is attached, and
     * on failure it is detached before being either rebuilt or rethrown, so a half-attached zg
     * schema is not left behind. A second failure during the rebuild goes to the caller.
     */
    public static void prepareSideDatabase(int currentAccount, SQLiteDatabase mainDatabase) throws SQLiteException {
        boolean wasAttached = isSideAttached(mainDatabase);
        if (!wasAttached) {
            File file = getHistoryFile(currentAccount);
            try {
                attachSideDatabase(mainDatabase, file);
                createSideSchema(mainDatabase);
            } catch (Exception e) {
                String msg = e.getMessage();
                // an unreadable side file is deleted and created anew
                if (msg != null && (msg.contains("malformed") || msg.contains("not a database") || msg.contains("encrypted"))) {
                    FileLog.d("ZgHistoryStore: side database unreadable, starting a new one");
                    detachSideDatabase(mainDatabase);
                    deleteDatabaseFiles(file);
                    attachSideDatabase(mainDatabase, file);
                    createSideSchema(mainDatabase);
                } else {
                    // Any other error leaves zg detached and propagates, so openDatabase logs it
                    // and returns null.
                    detachSideDatabase(mainDatabase);
                    throw e;
                }
            }
        } else {
            createSideSchema(mainDatabase);
        }
        // Migration runs only when this call did the attach, not when zg was already attached.
        if (!wasAttached) {
            // move tables left over in the main database into the side database
            try {
                if (mainDatabase.tableExists("zg_kept_deleted")) {
                    // INSERT OR IGNORE keeps the side row when both databases hold the same (uid,
                    // mid).
                    mainDatabase.executeFast("INSERT OR IGNORE INTO zg.zg_kept_deleted(uid, mid, deleted_at, is_channel) SELECT uid, mid, deleted_at, is_channel FROM main.zg_kept_deleted").stepThis().dispose();
                    mainDatabase.executeFast("DROP TABLE main.zg_kept_deleted").stepThis().dispose();
                }
                if (mainDatabase.tableExists("zg_edit_history")) {
                    // Rows that match an existing side row in all four fields are skipped. ORDER
                    // BY o.id inserts rows in their old order, so the new ids keep the same
                    // relative order that the keep-20 pruning in saveEditVersion ranks by.
                    mainDatabase.executeFast("INSERT INTO zg.zg_edit_history(uid, mid, version_date, captured_at, data) SELECT o.uid, o.mid, o.version_date, o.captured_at, o.data FROM main.zg_edit_history o WHERE NOT EXISTS (SELECT 1 FROM zg.zg_edit_history n WHERE n.uid = o.uid AND n.mid = o.mid AND n.version_date = o.version_date AND n.captured_at = o.captured_at) ORDER BY o.id").stepThis().dispose();
                    mainDatabase.executeFast("DROP TABLE main.zg_edit_history").stepThis().dispose();
                }
                if (mainDatabase.tableExists("zg_meta")) {
                    // The old meta table is dropped without copying, because createSideSchema has
                    // already given the side database its own history_schema row.
                    mainDatabase.executeFast("DROP TABLE main.zg_meta").stepThis().dispose();
                }
            } catch (Throwable e) {
                FileLog.error(e);
            }
        }
    }

    public static boolean isSideAttached(SQLiteDatabase mainDatabase) throws SQLiteException {
        SQLiteCursor cursor = null;
        try {
            cursor = mainDatabase.queryFinalized("PRAGMA database_list");
            while (cursor.next()) {
                if ("zg".equals(cursor.stringValue(1))) {
                    return true;
                }
            }
            return false;
        } finally {
            if (cursor != null) {
                cursor.dispose();
            }
        }
    }

    /**
     * Errors are logged and never thrown, because this runs inside the error paths of
     * prepareSideDatabase.
     */
    public static void detachSideDatabase(SQLiteDatabase mainDatabase) {
        try {
            if (isSideAttached(mainDatabase)) {
                mainDatabase.executeFast("DETACH DATABASE zg").stepThis().dispose();
            }
        } catch (Throwable e) {
            FileLog.error(e);
        }
    }

    public static boolean isOnStorageThread(MessagesStorage messagesStorage) {
        // Returns false when messagesStorage is null.
        return messagesStorage != null && messagesStorage.storageQueue.isCurrentThread();
    }

    /**
     * Returns null for an account outside the openDatabases range, for a missing main database or
     * for a failed preparation; on that failure, when needQueue is set, it also posts an
     * EventSource to the storage queue. A repeat call with the same database object returns at
     * once, so the cache fill and task scheduling below run once per database object.
     */
    public static SQLiteDatabase openDatabase(int currentAccount, MessagesStorage messagesStorage, boolean needQueue) {
        if (currentAccount < 0 || currentAccount >= openDatabases.length || messagesStorage == null || messagesStorage.database == null) {
            return null;
        }
        SQLiteDatabase database = messagesStorage.database;
        if (openDatabases[currentAccount] == database) {
            return database;
        }
        try {
            prepareSideDatabase(currentAccount, database);
        } catch (Throwable e) {
            FileLog.error(e);
            if (needQueue)
                messagesStorage.storageQueue.post(new EventSource(currentAccount, 2, messagesStorage));
            return null;
        }
        // The slot is set before the cache fill, so a failed fill does not make the next call
        // prepare the database again.
        openDatabases[currentAccount] = database;
        MessageCountCache cache = MessageCountCache.getInstance(currentAccount);
        if (cache != null) {
            // fill the count cache from the side database
            ChatMessagesMap kept = new ChatMessagesMap();
            ChatMessagesMap edits = new ChatMessagesMap();
            SQLiteCursor cursor = null;
            try {
                cursor = database.queryFinalized("SELECT uid, mid, deleted_at FROM zg.zg_kept_deleted");
                while (cursor.next()) {
                    addEntry(kept, cursor.longValue(0), cursor.intValue(1), cursor.intValue(2));
                }
                cursor.dispose();
                // Grouping by message keeps one entry per edited message, with its latest capture
                // time as the value.
                cursor = database.queryFinalized("SELECT uid, mid, MAX(captured_at) FROM zg.zg_edit_history GROUP BY uid, mid");
                while (cursor.next()) {
                    addEntry(edits, cursor.longValue(0), cursor.intValue(1), cursor.intValue(2));
                }
                cursor.dispose();
            } catch (Throwable e) {
                FileLog.error(e);
                if (cursor != null) {
                    cursor.dispose();
                }
            }
            // Both maps are built before the lock is taken, and the cache is replaced as a whole
            // inside it. For example, two dialogs with 3 and 2 kept rows give a primarySize of 5.
            synchronized (cache) {
                int primary = 0;
                cache.primaryMap.clear();
                cache.secondaryMap.clear();
                for (int i = 0, n = kept.size(); i < n; ++i) {
                    LongSparseIntArray list = (LongSparseIntArray) kept.valueAt(i);
                    if (list != null && list.size() > 0) {
                        cache.primaryMap.put(list, kept.keyAt(i));
                        primary += list.size();
                    }
                }
                int secondary = 0;
                for (int i = 0, n = edits.size(); i < n; ++i) {
                    LongSparseIntArray list = (LongSparseIntArray) edits.valueAt(i);
                    if (list != null && list.size() > 0) {
                        cache.secondaryMap.put(list, edits.keyAt(i));
                        secondary += list.size();
                    }
                }
                cache.primarySize = primary;
                cache.secondarySize = secondary;
                cache.initialized = true;
            }
        }
        // Reached only on a first preparation, because the earlier return for a known database
        // skips it.
        ChatHistoryActions.scheduleTask(currentAccount, 30000L);
        return database;
    }

    /**
     * Files a message under its dialog and creates the dialog's array on first use. The time is
     * clamped to at least 1, so a stored deleted_at of 0 becomes 1, and a present message never
     * holds 0, the value deleteMessagesBatch treats as not cached.
     */
    public static void addEntry(ChatMessagesMap map, long dialogId, int messageId, int time) {
        LongSparseIntArray list = (LongSparseIntArray) map.get(dialogId);
        if (list == null) {
            list = new LongSparseIntArray();
            map.put(list, dialogId);
        }
        list.put(messageId, Math.max(1, time));
    }

    /**
     * Reloads one dialog's entries from both tables and swaps them into the cache. Both queries
     * finish before any lock is taken, and if either fails the cache stays as it was. The totals
     * change by the size difference: an old array of 4 replaced by one of 1 lowers primarySize by
     * 3, and an empty result removes the dialog.
     */
    public static void refreshCounts(int currentAccount, SQLiteDatabase database, long dialogId) {
        MessageCountCache cache = MessageCountCache.getInstance(currentAccount);
        if (cache == null) {
            return;
        }
        LongSparseIntArray kept = new LongSparseIntArray();
        LongSparseIntArray edits = new LongSparseIntArray();
        SQLiteCursor cursor = null;
        try {
            cursor = database.queryFinalized("SELECT mid, deleted_at FROM zg.zg_kept_deleted WHERE uid = " + dialogId);
            while (cursor.next()) {
                kept.put(cursor.intValue(0), Math.max(1, cursor.intValue(1)));
            }
            cursor.dispose();
            cursor = database.queryFinalized("SELECT mid, MAX(captured_at) FROM zg.zg_edit_history WHERE uid = " + dialogId + " GROUP BY mid");
            while (cursor.next()) {
                edits.put(cursor.intValue(0), Math.max(1, cursor.intValue(1)));
            }
            cursor.dispose();
        } catch (Throwable e) {
            FileLog.error(e);
            if (cursor != null) {
                cursor.dispose();
            }
            return;
        }
        synchronized (cache) {
            LongSparseIntArray old = (LongSparseIntArray) cache.primaryMap.get(dialogId);
            if (old != null) {
                cache.primarySize -= old.size();
                cache.primaryMap.remove(dialogId);
            }
            if (kept.size() > 0) {
                cache.primaryMap.put(kept, dialogId);
                cache.primarySize += kept.size();
            }
        }
        synchronized (cache) {
            LongSparseIntArray old = (LongSparseIntArray) cache.secondaryMap.get(dialogId);
            if (old != null) {
                cache.secondarySize -= old.size();
                cache.secondaryMap.remove(dialogId);
            }
            if (edits.size() > 0) {
                cache.secondaryMap.put(edits, dialogId);
                cache.secondarySize += edits.size();
            }
        }
    }

    /**
     * Returns the first column of the first row, or 0 when there is no row, when the value is NULL
     * or when the query fails, so callers cannot tell these cases apart.
     */
    public static int queryInt(SQLiteDatabase database, String sql) {
        SQLiteCursor cursor = null;
        try {
            cursor = database.queryFinalized(sql);
            if (cursor.next() && !cursor.isNull(0)) {
                return cursor.intValue(0);
            }
        } catch (Throwable e) {
            FileLog.error(e);
        } finally {
            if (cursor != null) {
                cursor.dispose();
            }
        }
        return 0;
    }

    /**
     * Deletes in chunks of at most 1000 ids per IN list; for example, 2500 ids take three
     * statements of 1000, 1000 and 500. Errors are thrown rather than logged, and the cache is not
     * touched here.
     */
    public static void deleteKeptDeleted(SQLiteDatabase database, long dialogId, ArrayList ids) throws SQLiteException {
        for (int start = 0; start < ids.size(); start += 1000) {
            database.executeFast("DELETE FROM zg.zg_kept_deleted WHERE uid = " + dialogId + " AND mid IN(" + TextUtils.join(",", ids.subList(start, Math.min(ids.size(), start + 1000))) + ")").stepThis().dispose();
        }
    }

    /**
     * Deletes at most TRIM_BATCH rows captured at or before the given time and returns how many
     * were removed. A result of 500 means more may remain, and 0 means none matched or the delete
     * failed.
     */
    public static int trimEditHistory(int before, SQLiteDatabase database) {
        try {
            database.executeFast("DELETE FROM zg.zg_edit_history WHERE id IN (SELECT id FROM zg.zg_edit_history WHERE captured_at <= " + before + " LIMIT " + TRIM_BATCH + ")").stepThis().dispose();
            return changedRowCount(database);
        } catch (Throwable e) {
            FileLog.error(e);
            return 0;
        }
    }

    /**
     * changes() counts the rows touched by the most recent INSERT, UPDATE or DELETE on this
     * connection, so this must run right after that statement.
     */
    public static int changedRowCount(SQLiteDatabase mainDatabase) throws SQLiteException {
        int changes = 0;
        SQLiteCursor cursor = mainDatabase.queryFinalized("SELECT changes()");
        try {
            if (cursor.next()) {
                changes = cursor.intValue(0);
            }
        } finally {
            cursor.dispose();
        }
        return changes;
    }

    /**
     * Rebuilds only the kept-deleted side of the cache and leaves the secondary data and the
     * initialized flag as they are. A failed query leaves the cache unchanged.
     */
    public static void loadKeptCounts(int currentAccount, SQLiteDatabase database) {
        MessageCountCache cache = MessageCountCache.getInstance(currentAccount);
        if (cache == null) {
            return;
        }
        ChatMessagesMap counts = new ChatMessagesMap();
        SQLiteCursor cursor = null;
        try {
            cursor = database.queryFinalized("SELECT uid, mid, deleted_at FROM zg.zg_kept_deleted");
            while (cursor.next()) {
                addEntry(counts, cursor.longValue(0), cursor.intValue(1), cursor.intValue(2));
            }
            cursor.dispose();
        } catch (Throwable e) {
            FileLog.error(e);
            if (cursor != null) {
                cursor.dispose();
            }
            return;
        }
        synchronized (cache) {
            cache.primaryMap.clear();
            int primary = 0;
            for (int i = 0, n = counts.size(); i < n; ++i) {
                LongSparseIntArray list = (LongSparseIntArray) counts.valueAt(i);
                if (list != null && list.size() > 0) {
                    cache.primaryMap.put(list, counts.keyAt(i));
                    primary += list.size();
                }
            }
            cache.primarySize = primary;
        }
    }

    /**
     * Returns versions captured after capturedAfter, newest version_date first; for equal dates
     * the later-inserted row comes first. Each blob starts with an int32 constructor that is read
     * before deserializing, followed by the attach path read with attachPathSeed. Null blobs and
     * rows that fail to parse are skipped.
     */
    public static ArrayList loadEditVersions(SQLiteDatabase database, long dialogId, int messageId, int capturedAfter, long attachPathSeed) {
        ArrayList out = new ArrayList();
        SQLiteCursor cursor = null;
        try {
            cursor = database.queryFinalized("SELECT id, version_date, captured_at, data FROM zg.zg_edit_history WHERE uid = " + dialogId + " AND mid = " + messageId + " AND captured_at > " + capturedAfter + " ORDER BY version_date DESC, id DESC");
            while (cursor.next()) {
                NativeByteBuffer data = cursor.byteBufferValue(3);
                if (data == null) {
                    continue;
                }
                TLRPC.Message message = null;
                try {
                    message = TLRPC.Message.TLdeserialize(data, data.readInt32(false), false);
                    if (message != null) {
                        message.readAttachPath(data, attachPathSeed);
                    }
                } catch (Throwable e) {
                    FileLog.error(e);
                    message = null;
                } finally {
                    // The buffer is handed back for reuse whether or not parsing succeeded.
                    data.reuse();
                }
                if (message != null) {
                    cursor.longValue(0);
                    int versionDate = cursor.intValue(1);
                    cursor.intValue(2);
                    out.add(new AccountMessage(versionDate, message));
                }
            }
        } catch (Throwable e) {
            FileLog.error(e);
        } finally {
            if (cursor != null) {
                cursor.dispose();
            }
        }
        return out;
    }

    /**
     * Returns only ids that still exist in main.messages_v2, in ascending order; an error yields
     * the ids read up to that point.
     */
    public static ArrayList getKeptDeletedIds(SQLiteDatabase database, long dialogId) {
        ArrayList out = new ArrayList();
        SQLiteCursor cursor = null;
        try {
            cursor = database.queryFinalized("SELECT k.mid FROM zg.zg_kept_deleted k WHERE k.uid = " + dialogId + " AND EXISTS (SELECT 1 FROM main.messages_v2 m WHERE m.uid = k.uid AND m.mid = k.mid) ORDER BY k.mid");
            while (cursor.next()) {
                out.add(cursor.intValue(0));
            }
        } catch (Throwable e) {
            FileLog.error(e);
        } finally {
            if (cursor != null) {
                cursor.dispose();
            }
        }
        return out;
    }

    /**
     * The query must return a long, two ints and a long in columns 0 to 3, which DeletedEntry
     * receives in the order 0, 3, 1, 2. An error yields the rows read up to that point.
     */
    public static ArrayList queryRecords(SQLiteDatabase database, String sql) {
        ArrayList list = new ArrayList();
        SQLiteCursor cursor = null;
        try {
            cursor = database.queryFinalized(sql);
            while (cursor.next()) {
                list.add(new DeletedEntry(cursor.longValue(0), cursor.longValue(3), cursor.intValue(1), cursor.intValue(2)));
            }
        } catch (Throwable e) {
            FileLog.error(e);
        } finally {
            if (cursor != null) {
                cursor.dispose();
            }
        }
        return list;
    }

    public static void purgeOrphans(int currentAccount, int dialogType, long dialogId, MessagesStorage messagesStorage) {
        try {
            // Off the storage thread this returns without doing any work, whereas
            // deleteMessagesBatch reposts itself.
            if (!isOnStorageThread(messagesStorage)) {
                return;
            }
            MessageCountCache cache = MessageCountCache.peekInstance(currentAccount);
            SQLiteDatabase database = openDatabase(currentAccount, messagesStorage, true);
            if (database == null || cache == null) {
                return;
            }
            boolean hasPrimary = cache.hasPrimary(dialogId);
            boolean editsApply = dialogType == 0 || dialogType == 1;
            // Skips all work when the dialog has no kept rows and edit history either does not
            // apply to this dialog type or is empty for the whole account.
            if (!hasPrimary && !(editsApply && cache.secondarySize > 0)) {
                return;
            }
            if (hasPrimary) {
                // Removes kept rows whose message no longer exists in the main messages table.
                database.executeFast("DELETE FROM zg.zg_kept_deleted WHERE uid = " + dialogId + " AND NOT EXISTS (SELECT 1 FROM main.messages_v2 m WHERE m.uid = zg_kept_deleted.uid AND m.mid = zg_kept_deleted.mid)").stepThis().dispose();
            }
            if (editsApply) {
                // Edit history is pruned only for dialog types 0 and 1.
                database.executeFast("DELETE FROM zg.zg_edit_history WHERE uid = " + dialogId + " AND NOT EXISTS (SELECT 1 FROM main.messages_v2 m WHERE m.uid = zg_edit_history.uid AND m.mid = zg_edit_history.mid)").stepThis().dispose();
            }
            // Reloads this dialog's cache entries, because the deletes above may have removed
            // rows.
            refreshCounts(currentAccount, database, dialogId);
        } catch (Throwable e) {
            FileLog.error(e);
        }
    }

    /**
     * Deletes kept and edit rows for a map of dialog to message ids. The cache decides which ids
     * have rows, so ids it does not hold cause no SQL.
     */
    public static void deleteMessagesBatch(int currentAccount, MessagesStorage messagesStorage, ChatMessagesMap messagesMap) {
        if (messagesMap.size() == 0) {
            return;
        }
        try {
            if (!isOnStorageThread(messagesStorage)) {
                // The map is cloned before posting, so the queued run works on the contents as
                // they were at this call.
                ChatMessagesMap copy = messagesMap.clone();
                messagesStorage.storageQueue.post(() -> deleteMessagesBatch(currentAccount, messagesStorage, copy));
                return;
            }
            SQLiteDatabase database = openDatabase(currentAccount, messagesStorage, true);
            MessageCountCache cache = MessageCountCache.getInstance(currentAccount);
            // Returns when the cache holds no rows of either kind.
            if (database == null || cache == null || (cache.primarySize <= 0 && cache.secondarySize <= 0)) {
                return;
            }
            for (int m = 0, N = messagesMap.size(); m < N; m++) {
                long dialogId = messagesMap.keyAt(m);
                ArrayList<Integer> messages = (ArrayList<Integer>) messagesMap.valueAt(m);
                if (messages == null || messages.isEmpty()) continue;

                ArrayList<Integer> kept = new ArrayList<>();
                ArrayList<Integer> edited = new ArrayList<>();
                for (int i = 0, n2 = messages.size(); i < n2; ++i) {
                    Integer messageId = messages.get(i);
                    // A message can land in both lists when it has a kept row and edit history.
                    if (cache.getPrimaryValue(messageId, dialogId) != 0) {
                        kept.add(messageId);
                    }
                    if (cache.getSecondaryValue(messageId, dialogId) != 0) {
                        edited.add(messageId);
                    }
                }
                if (!kept.isEmpty()) {
                    deleteKeptDeleted(database, dialogId, kept);
                    // The cache changes only after the delete succeeds. An exception stops the
                    // dialogs not yet processed, and it is logged below.
                    cache.removeAllPrimary(kept, dialogId);
                }
                if (!edited.isEmpty()) {
                    // Uses the same 1000-id chunking as deleteKeptDeleted.
                    for (int start = 0; start < edited.size(); start += 1000) {
                        database.executeFast("DELETE FROM zg.zg_edit_history WHERE uid = " + dialogId + " AND mid IN(" + TextUtils.join(",", edited.subList(start, Math.min(edited.size(), start + 1000))) + ")").stepThis().dispose();
                    }
                    synchronized (cache) {
                        for (int i = 0, n2 = edited.size(); i < n2; ++i) {
                            cache.removeSecondary(edited.get(i), dialogId);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            FileLog.error(e);
        }
    }

    /**
     * Inserts one version and then prunes that message's history. If capturedAt is at or below
     * staleBefore, the first delete removes the new row again.
     */
    public static void saveEditVersion(SQLiteDatabase database, long dialogId, int messageId, int versionDate, int capturedAt, NativeByteBuffer data, int staleBefore) throws SQLiteException {
        SQLitePreparedStatement statement = null;
        try {
            statement = database.executeFast("INSERT INTO zg.zg_edit_history(uid, mid, version_date, captured_at, data) VALUES(?, ?, ?, ?, ?)");
            statement.requery();
            statement.bindLong(1, dialogId);
            statement.bindInteger(2, messageId);
            statement.bindInteger(3, versionDate);
            statement.bindInteger(4, capturedAt);
            statement.bindByteBuffer(5, data);
            statement.step();
        } finally {
            if (statement != null) {
                statement.dispose();
            }
        }
        // drop versions captured at or before staleBefore, then keep only the 20 newest
        database.executeFast("DELETE FROM zg.zg_edit_history WHERE uid = " + dialogId + " AND mid = " + messageId + " AND captured_at <= " + staleBefore).stepThis().dispose();
        // Ids rank rows by insertion order, so with 22 rows left the two with the lowest ids are
        // deleted.
        database.executeFast("DELETE FROM zg.zg_edit_history WHERE uid = " + dialogId + " AND mid = " + messageId + " AND id NOT IN (SELECT id FROM zg.zg_edit_history WHERE uid = " + dialogId + " AND mid = " + messageId + " ORDER BY id DESC LIMIT 20)").stepThis().dispose();
    }
}
