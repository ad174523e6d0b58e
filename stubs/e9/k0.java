/* Stand-in for the collections library's immutable list builder: c adds an item, f builds the list. */
package e9;

import java.util.ArrayList;
import java.util.Collections;

public class k0<E> {
    private final ArrayList<E> items = new ArrayList<>();

    public k0<E> c(E item) {
        items.add(item);
        return this;
    }

    public x1_2<E> f() {
        return new x1_2<>(Collections.unmodifiableList(new ArrayList<>(items)));
    }
}
