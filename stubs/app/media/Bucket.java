/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): a Group with its view of keys, made when first asked for.
 */
package app.media;

public class Bucket extends Group {
    public SampleList keys;
}
