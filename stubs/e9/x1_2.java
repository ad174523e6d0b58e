/* Stand-in for the collections library's regular immutable list: a read-only list of given items. */
package e9;

import java.util.List;

public class x1_2<E> extends n0_2<E> {
    public x1_2(List<E> items) {
        super(items);
    }
}
