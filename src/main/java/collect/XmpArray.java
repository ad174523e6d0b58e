/*
 * Presents an array as a List. Since AbstractList is not overridden for changes, add and set throw
 * UnsupportedOperationException.
 */
package collect;

import java.util.AbstractList;

/** A fixed, read-only list of count items. */
public final class XmpArray extends AbstractList<Object> {
    public static final XmpArray EMPTY = new XmpArray(new Object[0]);

    public final Object[] items;
    public final int count;

    public XmpArray(Object[] items) {
        this.items = items;
        // count is fixed at construction.
        this.count = items.length;
    }

    @Override
    public Object get(int index) {
        // Index 3 on a list of size 3 throws "index 3, size 3".
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + count);
        }
        return items[index];
    }

    @Override
    public int size() {
        return count;
    }
}
