/*
 * Keeps one lazily created cache per account index 0 to 3, each with two maps from dialog id to a
 * sparse int-keyed table of int values. This class only reads and prunes the primary map. It fills
 * the secondary map through recordValue, which keeps the largest value per key, and prunes it
 * through removeExpired, which reads values as expiry seconds. Volatile entry counters let the
 * getters return 0 without locking when a map is empty, and every mutation here is synchronized on
 * the instance.
 */
package app.history;

import java.util.ArrayList;

import org.telegram.messenger.support.LongSparseIntArray;

import app.collection.ChatMessagesMap;
import app.collection.MapSentinels;

public final class MessageCountCache {

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    public static MessageCountCache getInstance(int accountId) {
        // Indexes outside 0 to 3 give null, so callers must handle a missing cache.
        if (accountId < 0 || accountId >= 4)
            return null;

        MessageCountCache cache = instances[accountId];
        if (cache != null)
            return cache;

        // The second read under the class lock keeps two racing callers from creating separate
        // instances for one account.
        synchronized (MessageCountCache.class) {
            cache = instances[accountId];
            if (cache == null) {
                cache = new MessageCountCache();
                instances[accountId] = cache;
            }
        }
        return cache;
    }

    public static MessageCountCache peekInstance(int accountId) {
        if (accountId < 0 || accountId >= 4)
            return null;

        return instances[accountId];
    }

    public final synchronized void clear() {
        primaryMap.clear();
        secondaryMap.clear();

        primarySize = 0;
        secondarySize = 0;
        // Counters are reset with the maps, so the unlocked empty checks in the getters see zero.
        initialized = false;
    }

    // ── Primary map ───────────────────────────────────────────────────────────

    public final int getPrimaryValue(int key, long dialogId) {
        // The volatile count is read without the lock as a cheap empty check; a missing dialog or
        // key also yields 0.
        if (primarySize == 0)
            return 0;

        synchronized (this) {
            LongSparseIntArray dialog = (LongSparseIntArray) primaryMap.get(dialogId);
            int value = dialog != null ? dialog.get(key, 0) : 0;

            return value;
        }
    }

    public final boolean hasPrimary(long dialogId) {
        if (primarySize == 0)
            return false;

        synchronized (this) {
            LongSparseIntArray dialog = (LongSparseIntArray) primaryMap.get(dialogId);
            boolean has = dialog != null && dialog.size() > 0;

            return has;
        }
    }

    public final synchronized void removePrimary(int key, long dialogId) {
        LongSparseIntArray dialog = (LongSparseIntArray) primaryMap.get(dialogId);
        if (dialog == null)
            return;

        int index = dialog.indexOfKey(key);
        if (index < 0)
            return;

        dialog.removeAt(index);
        // primarySize counts single entries across all dialogs, not dialogs, and a dialog table
        // that becomes empty is dropped from the outer map.
        primarySize--;

        if (dialog.size() == 0) {
            primaryMap.remove(dialogId);

        }
    }

    /**
     * The instance lock is held for the whole batch, and the nested synchronized calls reenter it;
     * ids that are not present are skipped.
     */
    public final synchronized void removeAllPrimary(ArrayList<Integer> messageIds, long dialogId) {
        for (int i = 0, size = messageIds.size(); i < size; i++) {
            int messageId = messageIds.get(i);

            removePrimary(messageId, dialogId);
        }
    }

    // ── Secondary map ─────────────────────────────────────────────────────────

    public final int getSecondaryValue(int key, long dialogId) {
        if (secondarySize == 0)
            return 0;

        synchronized (this) {
            LongSparseIntArray dialog = (LongSparseIntArray) secondaryMap.get(dialogId);
            int value = dialog != null ? dialog.get(key, 0) : 0;

            return value;
        }
    }

    public final synchronized void removeSecondary(int key, long dialogId) {
        LongSparseIntArray dialog = (LongSparseIntArray) secondaryMap.get(dialogId);
        if (dialog == null)
            return;

        int index = dialog.indexOfKey(key);
        if (index < 0)
            return;

        dialog.removeAt(index);
        secondarySize--;

        if (dialog.size() == 0) {
            secondaryMap.remove(dialogId);

        }
    }

    public final synchronized void removeExpired(int nowSec) {
        // Walks dialogs and entries backwards, so a removal at index j does not shift entries
        // still to be visited.
        for (int i = secondaryMap.size() - 1; i >= 0; i--) {
            LongSparseIntArray dialog = (LongSparseIntArray) secondaryMap.valueAt(i);

            for (int j = dialog.size() - 1; j >= 0; j--) {
                int expiry = dialog.valueAt(j);

                // An entry expires when its value is at most nowSec, so a value of 100 is removed
                // by removeExpired(100).
                if (expiry <= nowSec) {
                    dialog.removeAt(j);
                    secondarySize--;
                }
            }

            // An emptied dialog is not removed here; its value slot is set to the tombstone
            // sentinel once and the map's garbage flag is set.
            if (dialog.size() == 0 && secondaryMap.values[i] != MapSentinels.TOMBSTONE) {
                secondaryMap.values[i] = MapSentinels.TOMBSTONE;
                secondaryMap.garbage = true;
            }
        }
    }

    // ── Upsert ────────────────────────────────────────────────────────────────

    public final synchronized void recordValue(int key, int value, long dialogId) {
        // Zero is stored as 1, so a recorded key never reads back as the 0 that getSecondaryValue
        // returns for absent keys.
        if (value == 0)
            value = 1;

        LongSparseIntArray dialog = (LongSparseIntArray) secondaryMap.get(dialogId);
        if (dialog == null) {
            dialog = new LongSparseIntArray();
            // put takes the value first and the dialog id second.
            secondaryMap.put(dialog, dialogId);
        }

        // A new key increments secondarySize, while an existing key is only raised: 50 then 100
        // stores 100, and 100 then 50 keeps 100.
        int index = dialog.indexOfKey(key);
        if (index < 0) {
            secondarySize++;
            dialog.put(key, value);
        } else if (dialog.valueAt(index) < value) {
            dialog.put(key, value);
        }
    }

    // ── Fields ────────────────────────────────────────────────────────────────

    public static final MessageCountCache[] instances = new MessageCountCache[4];

    public final ChatMessagesMap primaryMap = new ChatMessagesMap();
    public final ChatMessagesMap secondaryMap = new ChatMessagesMap();

    /**
     * Volatile so the unlocked empty checks in the getters see updates made under the lock.
     */
    public volatile int primarySize;
    public volatile int secondarySize;
    public volatile boolean initialized;
}
