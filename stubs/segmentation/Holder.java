/*
 * STAND-IN for a part of the on-device ML library (subject segmentation; not served on Maven Central under these names): a Group2 with its view of keys, made when first asked for.
 */
package segmentation;

public class Holder extends Group2 {
    public Segments keys;
}
