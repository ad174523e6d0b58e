/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): a detector's failure with its error code (14: the model is not downloaded).
 */
package errors;

public class DetectionException extends Exception {
    public final int errorCode;

    public DetectionException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
