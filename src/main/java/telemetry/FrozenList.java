package telemetry;

import java.util.AbstractList;
import java.util.Arrays;

/** A list that cannot change, over the first size elements of an array that it copies. */
public final class FrozenList extends AbstractList<Object> {
    public static final FrozenList EMPTY = new FrozenList(new Object[0]);
    public static final FrozenListCursor EMPTY_CURSOR = new FrozenListCursor(EMPTY, 0);

    private final Object[] items;

    private FrozenList(Object[] items) {
        this.items = items;
    }

    public static FrozenList fromArray(int size, Object[] items) {
        return size == 0 ? EMPTY : new FrozenList(Arrays.copyOf(items, size));
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
