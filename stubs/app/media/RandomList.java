/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): the samples of one key of a Group, as a live list view.
 */
package app.media;

import java.util.AbstractList;
import java.util.List;

public class RandomList extends AbstractList<Long> implements java.util.RandomAccess {
    public final Object owner;
    public final Object key;
    public final List<Long> values;

    public RandomList(Object owner, Object key, List<Long> values, Object parent) {
        this.owner = owner;
        this.key = key;
        this.values = values;
    }

    @Override
    public Long get(int index) {
        return values.get(index);
    }

    @Override
    public int size() {
        return values.size();
    }
}
