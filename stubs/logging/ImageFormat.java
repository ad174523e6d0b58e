/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): the pixel format of an image in a log event.
 */
package logging;

public enum ImageFormat {
    UNKNOWN_FORMAT,
    NV16,
    NV21,
    YV12,
    YUV_420_888,
    BITMAP
}
