/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): an aggregated log record's details.
 */
package app.media;

public class Result {
    public final Object details;

    public Result(Object details) {
        this.details = details;
    }
}
