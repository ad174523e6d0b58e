/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): a log event ready to be written: its envelope and its priority.
 */
package graphics;

import app.autolink.Options;

public final class ColorFilterCache {
    public final Options event;
    public final int priority;

    public ColorFilterCache(Options event, int priority) {
        this.event = event;
        this.priority = priority;
    }
}
