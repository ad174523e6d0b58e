/*
 * Persists which chats are locked in a private SharedPreferences file, with one encoded password
 * record and one meta string per chat, and keeps a sorted in-memory copy of the locked ids. Reads
 * go through getLockedIds, which parses the comma-separated list once and caches it. Each write
 * takes LOCK, commits the whole change through one editor and only then replaces sLockedIds, so a
 * failed commit leaves the cache as it was. After a successful change, biometric keys and throttle
 * state are cleared where needed, and a kind 23 ActionTask carrying added and removed ids is
 * posted.
 */
package app.chatlock;

import android.content.SharedPreferences;

import app.consent.ConsentManager2;
import app.consent.EventFactory;
import app.consent.EventParams;
import app.passcode.LockBiometrics;
import app.passcode.LockThrottle;
import app.passcode.RecordCodec;
import app.tasks3.ActionTask;
import util.StringFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.ApplicationLoader;

public abstract class ChatLockStore {

    private static final String PREFS_NAME = "zg_chatlock";
    private static final String KEY_VERSION = "v";
    private static final String KEY_LOCKED_IDS = "locked";
    private static final String KEY_RECORD_PREFIX = "rec_";
    private static final String KEY_META_PREFIX = "meta_";
    private static final int VERSION = 1;

    /**
     * Guards the first load of sLockedIds and every read-modify-write of the locked list.
     */
    public static final Object LOCK = new Object();

    /**
     * Sorted array of locked ids, null until first loaded. Each write builds a new array and
     * assigns it, so a reader holding an earlier snapshot is unaffected.
     */
    public static volatile long[] sLockedIds;
    public static final CopyOnWriteArrayList<UpdateListener> listeners = new CopyOnWriteArrayList<>();

    public static SharedPreferences getPrefs() {
        return ApplicationLoader.applicationContext.getSharedPreferences(PREFS_NAME, 0);
    }

    /**
     * Name of the per-chat biometric key, built by StringFormatter.concat from the id and "chat_".
     */
    public static String getChatKey(long chatId) {
        return StringFormatter.concat(chatId, "chat_");
    }

    /**
     * Double-checked lazy load: the volatile read serves the fast path, and the second check under
     * LOCK stops two threads from both parsing. Entries that fail to parse are dropped and the
     * array is shrunk before sorting, so "12, x,3" yields {3, 12}.
     */
    public static long[] getLockedIds() {
        long[] cached = sLockedIds;
        if (cached != null) {
            return cached;
        }
        synchronized (LOCK) {
            cached = sLockedIds;
            if (cached != null) {
                return cached;
            }
            SharedPreferences prefs = getPrefs();
            String encoded = prefs.getString(KEY_LOCKED_IDS, null);
            long[] ids;
            if (encoded == null || encoded.isEmpty()) {
                ids = new long[0];
            } else {
                String[] parts = encoded.split(",");
                ids = new long[parts.length];
                int count = 0;
                for (String part : parts) {
                    try {
                        ids[count] = Long.parseLong(part.trim());
                        count++;
                    } catch (NumberFormatException e) {
                        // skip
                    }
                }
                if (count != ids.length) {
                    ids = Arrays.copyOf(ids, count);
                }
                // Sorting is required because isLocked, lockChat and unlockChat look ids up with
                // binarySearch.
                Arrays.sort(ids);
            }
            sLockedIds = ids;
            return ids;
        }
    }

    public static boolean isLocked(long chatId) {
        long[] ids = getLockedIds();
        return ids.length != 0 && Arrays.binarySearch(ids, chatId) >= 0;
    }

    /**
     * Without a stored record, returns 3 if the id is still in the locked list and 2 if not.
     * Otherwise the result comes from RecordCodec.verify on the record and password.
     */
    public static int getChatLockState(long dialogId, String password) {
        SharedPreferences prefs = getPrefs();
        String record = prefs.getString(KEY_RECORD_PREFIX + dialogId, null);
        if (record == null) {
            return isLocked(dialogId) ? 3 : 2;
        }
        return RecordCodec.verify(record, password);
    }

    public static int getChatMetaFlags(long dialogId) {
        SharedPreferences prefs = getPrefs();
        String v = prefs.getString(KEY_META_PREFIX + dialogId, null);
        return LockThrottle.typeFromMeta(v);
    }

    /**
     * True only for a stored meta string ending in ":1"; a missing entry gives false.
     */
    public static boolean isMetaEnabled(long dialogId) {
        SharedPreferences prefs = getPrefs();
        String v = prefs.getString(KEY_META_PREFIX + dialogId, null);
        return v != null && v.endsWith(":1");
    }

    /**
     * Encodes the password first and returns false, with nothing written, if encoding yields null.
     * The id is inserted only when absent, so relocking a locked chat rewrites its record and meta
     * but leaves the list as it is and posts no change. If the commit fails, the method returns
     * false and the cache keeps the old array.
     */
    public static boolean lockChat(String password, int meta, long dialogId, boolean useFaceId) {
        String record = RecordCodec.encode(password);
        if (record == null) {
            return false;
        }
        boolean wasLocked = false;
        synchronized (LOCK) {
            long[] ids = getLockedIds();
            long[] updated = ids;
            if (Arrays.binarySearch(ids, dialogId) < 0) {
                updated = Arrays.copyOf(ids, ids.length + 1);
                updated[ids.length] = dialogId;
                Arrays.sort(updated);
            }
            SharedPreferences prefs = getPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(KEY_VERSION, VERSION);
            editor.putString(KEY_RECORD_PREFIX + dialogId, record);
            editor.putString(KEY_META_PREFIX + dialogId, LockThrottle.buildMeta(meta, useFaceId));
            editor.putString(KEY_LOCKED_IDS, encodeIds(updated));
            if (!editor.commit()) {
                return false;
            }
            // Reference comparison: updated is a different array only when the id was added.
            wasLocked = updated != ids;
            sLockedIds = updated;
        }
        // Throttle state is cleared on every successful call, whether or not the chat was newly
        // added.
        LockThrottle.clearChatThrottle(dialogId);
        if (wasLocked) {
            notifyLockChanged(new long[]{dialogId}, new long[0]);
        }
        return true;
    }

    /**
     * Returns false for a chat with no record. Otherwise it builds a new meta from the chat's
     * current type and the given face-id flag and returns the commit result.
     */
    public static boolean updateChatMeta(long dialogId, boolean useFaceId) {
        SharedPreferences prefs = getPrefs();
        if (prefs.getString(KEY_RECORD_PREFIX + dialogId, null) == null) {
            return false;
        }
        int currentMeta = getChatMetaFlags(dialogId);
        return prefs.edit().putString(StringFormatter.concat(dialogId, KEY_META_PREFIX), LockThrottle.buildMeta(currentMeta, useFaceId)).commit();
    }

    /**
     * Removes the id with two arraycopy calls around its index: for {3, 7, 9} and 7, at index 1,
     * the result is {3, 9}. Record and meta are removed even when the id was not in the list. The
     * biometric key and throttle are cleared after every successful commit, but only an actual
     * removal posts a change.
     */
    public static boolean unlockChat(long dialogId) {
        boolean wasLocked = false;
        synchronized (LOCK) {
            long[] ids = getLockedIds();
            long[] updated = ids;
            int index = Arrays.binarySearch(ids, dialogId);
            if (index >= 0) {
                updated = new long[ids.length - 1];
                System.arraycopy(ids, 0, updated, 0, index);
                System.arraycopy(ids, index + 1, updated, index, ids.length - index - 1);
            }
            SharedPreferences prefs = getPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(KEY_RECORD_PREFIX + dialogId);
            editor.remove(KEY_META_PREFIX + dialogId);
            editor.putString(KEY_LOCKED_IDS, encodeIds(updated));
            if (!editor.commit()) {
                return false;
            }
            wasLocked = updated != ids;
            sLockedIds = updated;
        }
        LockBiometrics.removeKey(getChatKey(dialogId));
        LockThrottle.clearChatThrottle(dialogId);
        if (wasLocked) {
            notifyLockChanged(new long[0], new long[]{dialogId});
        }
        return true;
    }

    public static boolean unlockAll() {
        long[] previousLockedIds;
        synchronized (LOCK) {
            previousLockedIds = getLockedIds();
            SharedPreferences prefs = getPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            ArrayList<String> keysToRemove = new ArrayList<>();
            // Every rec_ and meta_ entry is removed, including entries for ids that are no longer
            // in the list.
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                String key = entry.getKey();
                if (key.startsWith(KEY_RECORD_PREFIX) || key.startsWith(KEY_META_PREFIX)) {
                    keysToRemove.add(key);
                }
            }
            for (String key : keysToRemove) {
                editor.remove(key);
            }
            // Stored as an empty string, which getLockedIds reads back as an empty array.
            editor.putString(KEY_LOCKED_IDS, "");
            if (!editor.commit()) {
                return false;
            }
            sLockedIds = new long[0];
        }
        // Cleanup uses the ids captured before the commit, because sLockedIds is already empty at
        // this point.
        LockThrottle.clearMaster();
        for (long dialogId : previousLockedIds) {
            LockBiometrics.removeKey(getChatKey(dialogId));
        }
        LockThrottle.resetAll();
        int currentAccount = UserConfig.s0;
        Pattern idPattern = EventFactory.idPattern;
        // Logs a chat_lock.lock_removed event with empty parameters through ConsentManager2.
        ConsentManager2.logEvent(currentAccount, EventFactory.newPayload("chat_lock.lock_removed", new EventParams()));
        // A change is posted even when nothing was locked, with both arrays empty.
        if (previousLockedIds.length > 0) {
            notifyLockChanged(new long[0], previousLockedIds);
        } else {
            notifyLockChanged(new long[0], new long[0]);
        }
        return true;
    }

    /**
     * True when a master record exists and checkMasterRecord accepts it, or when any locked chat
     * has a missing or outdated record. With no locked chats and no such master, it returns false
     * without reading records.
     */
    public static boolean needsVerification() {
        long[] ids;
        if (LockThrottle.hasMaster() && LockThrottle.checkMasterRecord()) {
            return true;
        }
        ids = getLockedIds();
        if (ids.length == 0) {
            return false;
        }
        SharedPreferences prefs = getPrefs();
        for (long id : ids) {
            String record = prefs.getString(KEY_RECORD_PREFIX + id, null);
            if (record == null || RecordCodec.isOutdated(record)) {
                return true;
            }
        }
        return false;
    }

    public static void notifyLockChanged(long[] added, long[] removed) {
        AndroidUtilities.e3(new ActionTask(23, added, removed));
    }

    /**
     * Joins with commas and no spaces, so {3, 12} becomes "3,12" and an empty array becomes "".
     * This is the format getLockedIds parses.
     */
    public static String encodeIds(long[] ids) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(ids[i]);
        }
        return sb.toString();
    }
}
