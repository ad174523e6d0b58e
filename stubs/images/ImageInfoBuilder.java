/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): the image fields of a log event as they are filled.
 */
package images;

import logging.ImageFormat;

public final class ImageInfoBuilder {
    public ImageFormat format;
    public int size;
}
