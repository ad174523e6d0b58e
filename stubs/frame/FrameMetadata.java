/*
 * Stand-in for the vision library's frame metadata (Google's barcode API is not served on Maven
 * Central): the size of the frame's image.
 */
package frame;

public class FrameMetadata {
    public int width;
    public int height;
}
