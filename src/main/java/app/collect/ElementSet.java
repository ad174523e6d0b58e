/*
 * Shows the live prefix of an ElementCountMap's keys as a set, reading the map on each call, so
 * later additions show through.
 */
package app.collect;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;

/** The distinct elements of a counted set. */
public final class ElementSet extends AbstractSet {
    private final ElementCountMap counts;

    public ElementSet(ElementCountMap counts) {
        this.counts = counts;
    }

    @Override
    public Iterator iterator() {
        return Arrays.asList(counts.keys).subList(0, counts.size).iterator();
    }

    @Override
    public int size() {
        return counts.size;
    }
}
