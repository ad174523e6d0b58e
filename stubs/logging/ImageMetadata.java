/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): the image of a log event: its format and its size in bytes.
 */
package logging;

import images.ImageInfoBuilder;

public final class ImageMetadata {
    public final ImageFormat format;
    public final int size;

    public ImageMetadata(ImageInfoBuilder builder) {
        this.format = builder.format;
        this.size = builder.size;
    }
}
