/*
 * STAND-IN for a part of the on-device ML library (subject segmentation; not served on Maven Central under these names): the kinds of event that the segmenter logs.
 */
package segmentation;

public enum EventType {
    UNKNOWN_EVENT,
    AGGREGATED_ON_DEVICE_SUBJECT_SEGMENTATION_INFERENCE
}
