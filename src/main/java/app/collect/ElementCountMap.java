/*
 * Keeps elements and their counts in two parallel arrays whose first size slots are live. Lookups
 * scan them linearly with Objects.equals, so null works as a key.
 */
package app.collect;

import java.util.Arrays;

/** Elements with their counts, in the order they were first added. */
public final class ElementCountMap {
    public Object[] keys = new Object[0];
    public int[] values = new int[0];
    public int size;

    public void init(int capacity) {
        keys = new Object[Math.max(capacity, 1)];
        values = new int[Math.max(capacity, 1)];
        size = 0;
    }

    public void ensureCapacity(int capacity) {
        if (capacity > keys.length) {
            keys = Arrays.copyOf(keys, capacity);
            values = Arrays.copyOf(values, capacity);
        }
    }

    public int indexOf(Object key) {
        for (int i = 0; i < size; i++) {
            if (java.util.Objects.equals(keys[i], key)) {
                return i;
            }
        }
        return -1;
    }

    /** Adds count to the element's count. */
    public void add(Object key, int count) {
        int index = indexOf(key);
        if (index >= 0) {
            // A repeated key adds to its existing count rather than taking a new slot.
            values[index] += count;
            return;
        }
        // The arrays grow only when full, by doubling: with 4 of 4 slots used they grow to 8, and
        // from 0 slots they grow to 1.
        ensureCapacity(size < keys.length ? size + 1 : Math.max(size + 1, keys.length * 2));
        keys[size] = key;
        values[size] = count;
        size++;
    }
}
