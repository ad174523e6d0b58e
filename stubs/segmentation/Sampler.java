/*
 * STAND-IN for a part of the on-device ML library (subject segmentation; not served on Maven Central under these names): the samples of one key of a Group2, as a live list view.
 */
package segmentation;

import java.util.AbstractList;
import java.util.List;

public class Sampler extends AbstractList<Long> implements java.util.RandomAccess {
    public final Object owner;
    public final Object key;
    public final List<Long> values;

    public Sampler(Object owner, Object key, List<Long> values, Object parent) {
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
