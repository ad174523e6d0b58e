/*
 * Reads an ElementCountMap as a counted set that cannot change. It offers the distinct elements,
 * element-count pairs and a flat view that repeats each element by its count, and it turns away
 * add and remove through CountedSet.
 */
package app.collect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/** A counted set kept as parallel arrays of elements and counts. */
public final class ArrayCountedSet extends CountedSet {
    public static final ArrayCountedSet EMPTY = new ArrayCountedSet(new ElementCountMap());

    public final ElementCountMap counts;

    public ArrayCountedSet(ElementCountMap counts) {
        this.counts = counts;
    }

    @Override
    public Set elementSet() {
        return new ElementSet(counts);
    }

    @Override
    public Set entries() {
        LinkedHashSet<PendingConnectTask> entries = new LinkedHashSet<>();
        for (int i = 0; i < counts.size; i++) {
            entries.add(new PendingConnectTask(counts.keys[i], counts.values[i]));
        }
        return entries;
    }

    @Override
    public Iterator iterator() {
        ArrayList all = new ArrayList();
        for (int i = 0; i < counts.size; i++) {
            for (int n = 0; n < counts.values[i]; n++) {
                all.add(counts.keys[i]);
            }
        }
        return all.iterator();
    }

    @Override
    public int size() {
        // This sums the counts rather than the distinct elements, so that example has size 3.
        int total = 0;
        for (int i = 0; i < counts.size; i++) {
            total += counts.values[i];
        }
        return total;
    }

    public int count(Object element) {
        // An element never added gives index -1 and so a count of 0.
        int index = counts.indexOf(element);
        return index < 0 ? 0 : counts.values[index];
    }
}
