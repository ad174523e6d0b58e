/*
 * STAND-IN for a part of the on-device ML library (subject segmentation; not served on Maven Central under these names): the kind of a log event's envelope.
 */
package segmentation;

public enum Mode {
    TYPE_THIN
}
