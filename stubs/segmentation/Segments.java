/*
 * STAND-IN for a part of the on-device ML library (subject segmentation; not served on Maven Central under these names): the keys of a Group2's samples, as a live view.
 */
package segmentation;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class Segments extends AbstractSet<Object> {
    public final Group2 owner;
    public final Map<Object, ?> entries;

    public Segments(Group2 owner, Map<Object, ?> entries) {
        this.owner = owner;
        this.entries = entries;
    }

    @Override
    public Iterator<Object> iterator() {
        return entries.keySet().iterator();
    }

    @Override
    public int size() {
        return entries.size();
    }
}
