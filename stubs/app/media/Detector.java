/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): the kinds of event that the labeller logs.
 */
package app.media;

public enum Detector {
    ON_DEVICE_IMAGE_LABEL_LOAD,
    ON_DEVICE_IMAGE_LABEL_DETECT,
    ON_DEVICE_IMAGE_LABEL_CLOSE,
    AGGREGATED_ON_DEVICE_IMAGE_LABEL_DETECTION
}
