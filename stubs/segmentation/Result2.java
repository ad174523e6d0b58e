/*
 * STAND-IN for a part of the on-device ML library (subject segmentation; not served on Maven Central under these names): an aggregated log record's details.
 */
package segmentation;

public class Result2 {
    public final Object details;

    public Result2(Object details) {
        this.details = details;
    }
}
