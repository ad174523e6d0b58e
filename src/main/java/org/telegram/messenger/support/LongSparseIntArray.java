/*
 * Keeps the keys sorted in the first size slots of keys, with values[i] paired to keys[i], so
 * lookups are binary searches and each insert or removal shifts the tail by one slot.
 */
package org.telegram.messenger.support;

import java.util.Arrays;

/** A map from long keys to int values, kept in key order in two arrays. */
public class LongSparseIntArray {
    private long[] keys = new long[4];
    private int[] values = new int[4];
    private int size;

    public int get(long key, int valueIfKeyNotFound) {
        int index = indexOfKey(key);
        return index < 0 ? valueIfKeyNotFound : values[index];
    }

    public void put(long key, int value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            values[index] = value;
            return;
        }
        // Decodes the insertion point: with keys 2 and 5, putting 3 gets -2 from the search, so
        // index is 1.
        index = -index - 1;
        // Both arrays double together when full, from 4 to 8 to 16.
        if (size == keys.length) {
            keys = Arrays.copyOf(keys, size * 2);
            values = Arrays.copyOf(values, size * 2);
        }
        System.arraycopy(keys, index, keys, index + 1, size - index);
        System.arraycopy(values, index, values, index + 1, size - index);
        keys[index] = key;
        values[index] = value;
        size++;
    }

    /** The index of key, or a negative value (-(insertion point) - 1) when absent. */
    public int indexOfKey(long key) {
        return Arrays.binarySearch(keys, 0, size, key);
    }

    /**
     * index must lie in 0..size-1; slots past size keep stale data that searches never reach.
     */
    public void removeAt(int index) {
        System.arraycopy(keys, index + 1, keys, index, size - index - 1);
        System.arraycopy(values, index + 1, values, index, size - index - 1);
        size--;
    }

    public int valueAt(int index) {
        return values[index];
    }

    public int size() {
        return size;
    }
}
