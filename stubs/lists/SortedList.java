/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): the samples of one key of a group, as a live collection view.
 */
package lists;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public class SortedList extends AbstractCollection<Long> {
    public final Object owner;
    public final Object key;
    public final Collection<Long> values;

    public SortedList(Object owner, Object key, Collection<Long> values, Object parent) {
        this.owner = owner;
        this.key = key;
        this.values = values;
    }

    @Override
    public Iterator<Long> iterator() {
        return values.iterator();
    }

    @Override
    public int size() {
        return values.size();
    }
}
