/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): the empty ordered list of log fields.
 */
package logging;

public final class Sequences {
    public static final Sequence DEFAULT = new FixedList(0, new Object[0]);

    private Sequences() {
    }
}
