/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): an ordered list type of log fields.
 */
package logging;

public interface Sequence {
}
