/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): the keys of a Group's samples, as a live view.
 */
package app.media;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class SampleList extends AbstractSet<Object> {
    public final Group owner;
    public final Map<Object, ?> entries;

    public SampleList(Group owner, Map<Object, ?> entries) {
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
