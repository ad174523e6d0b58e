/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): a detection event's details.
 */
package logging;

public final class DetectRequest {
    public final Object payload;
    public final Object image;
    public final Object settings;

    public DetectRequest(EventBuilder builder) {
        this.payload = builder.payload;
        this.image = builder.info;
        this.settings = builder.settings;
    }
}
