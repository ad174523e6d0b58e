/*
 * Keeps objects under sorted long keys and finds them by binary search. Removal only marks slots,
 * and compaction runs before an insert of a new key, size or valueAt, so those calls never see a
 * tombstone.
 */
package app.collection;

import java.util.Arrays;

/**
 * A map from long keys (dialog ids) to objects, kept in key order in two arrays. Removal leaves a
 * MapSentinels.TOMBSTONE in values and sets garbage; the dead slots are dropped before the next
 * positional access.
 */
public final class ChatMessagesMap {
    public long[] keys = new long[8];
    public Object[] values = new Object[8];
    public int count;
    public boolean garbage;

    public Object get(long key) {
        int index = Arrays.binarySearch(keys, 0, count, key);
        return index < 0 || values[index] == MapSentinels.TOMBSTONE ? null : values[index];
    }

    /** Stores value under key (the value comes first). */
    public void put(Object value, long key) {
        int index = Arrays.binarySearch(keys, 0, count, key);
        if (index >= 0) {
            values[index] = value;
            return;
        }
        if (garbage) {
            compact();
            // Compaction moves entries, so the insertion point has to be searched for again.
            index = Arrays.binarySearch(keys, 0, count, key);
        }
        // binarySearch answered minus the insertion point minus one: key 5 in [2, 7] gives -2, so
        // the key goes in at index 1.
        index = -index - 1;
        // Full arrays double, so 8 slots grow to 16.
        if (count == keys.length) {
            keys = Arrays.copyOf(keys, count * 2);
            values = Arrays.copyOf(values, count * 2);
        }
        System.arraycopy(keys, index, keys, index + 1, count - index);
        System.arraycopy(values, index, values, index + 1, count - index);
        keys[index] = key;
        values[index] = value;
        count++;
    }

    public void remove(long key) {
        int index = Arrays.binarySearch(keys, 0, count, key);
        // An absent or already removed key changes nothing and leaves garbage as it was.
        if (index >= 0 && values[index] != MapSentinels.TOMBSTONE) {
            values[index] = MapSentinels.TOMBSTONE;
            garbage = true;
        }
    }

    public int size() {
        if (garbage) {
            compact();
        }
        return count;
    }

    public Object valueAt(int index) {
        if (garbage) {
            compact();
        }
        return values[index];
    }

    public void clear() {
        // The arrays keep their size, and keys past count are never searched, so only the values
        // are nulled.
        Arrays.fill(values, 0, count, null);
        count = 0;
        garbage = false;
    }

    private void compact() {
        int kept = 0;
        for (int i = 0; i < count; i++) {
            if (values[i] != MapSentinels.TOMBSTONE) {
                keys[kept] = keys[i];
                values[kept++] = values[i];
            }
        }
        // Nulling the freed tail lets the dropped values be collected.
        Arrays.fill(values, kept, count, null);
        count = kept;
        garbage = false;
    }
}
