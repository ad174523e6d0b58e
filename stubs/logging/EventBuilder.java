/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): the fields of a detection event as they are filled: what it found (payload), the image
 * (info) and the settings.
 */
package logging;

public final class EventBuilder {
    public final int kind;
    public Object payload;
    public Object info;
    public Object settings;

    public EventBuilder(int kind, boolean unused) {
        this.kind = kind;
    }
}
