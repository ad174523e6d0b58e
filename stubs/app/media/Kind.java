/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): the kind of a log event's envelope.
 */
package app.media;

public enum Kind {
    TYPE_THIN
}
