package e9;

import java.util.AbstractList;
import java.util.List;

/** Stand-in for the collections library's immutable list: a read-only view of the given items. */
public class n0_2<E> extends AbstractList<E> {
    private final List<E> items;

    public n0_2(List<E> items) {
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** The empty list. */
    public static <E> n0_2<E> p() {
        return new n0_2<>(java.util.Collections.emptyList());
    }
}
