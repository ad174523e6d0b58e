/* Stand-in for the collections library's immutable list builder: c adds an item, f builds the list. */
package e9;

import java.util.ArrayList;

public class k0<E> {
    private final ArrayList<E> items = new ArrayList<>();

    public k0<E> c(E item) {
        items.add(item);
        return this;
    }

    public com.google.common.collect.ImmutableList<E> f() {
        return com.google.common.collect.ImmutableList.copyOf(items);
    }
}
