/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): a list of log fields that cannot change, over the first size elements of an array.
 */
package logging;

import java.util.AbstractList;
import java.util.Arrays;

public final class FixedList extends AbstractList<Object> implements Sequence {
    private final Object[] items;

    public FixedList(int size, Object[] items) {
        this.items = Arrays.copyOf(items, size);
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
