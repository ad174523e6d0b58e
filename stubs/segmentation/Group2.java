/*
 * STAND-IN for a part of the on-device ML library (subject segmentation; not served on Maven Central under these names): the samples an event kind has gathered since it was last logged, by key (a Segment) in lists.
 */
package segmentation;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Group2 {
    public final Map<Object, Collection<Long>> entries = new HashMap<>();
}
