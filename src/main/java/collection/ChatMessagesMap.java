package collection;

import android.util.LongSparseArray;

/** A map from long keys (dialog, user or message ids) to values, kept sorted by key. */
public class ChatMessagesMap<E> extends LongSparseArray<E> {
    public ChatMessagesMap() {
        super();
    }

    public ChatMessagesMap(int initialCapacity) {
        super(initialCapacity);
    }

    /** Parks value under key until it can be handled. */
    public void addPending(E value, long key) {
        put(key, value);
    }

    public E f(long key) {
        return get(key);
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    /** Stores value under key; the app's callers pass the value first. */
    public void put(E value, long key) {
        super.put(key, value);
    }

    @Override
    public ChatMessagesMap<E> clone() {
        ChatMessagesMap<E> copy = new ChatMessagesMap<>(size());
        for (int i = 0; i < size(); i++) {
            copy.append(keyAt(i), valueAt(i));
        }
        return copy;
    }
}
