/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): the outcome a log event records, with its numeric code.
 */
package logging;

public enum ResultCode {
    NO_ERROR(0),
    UNKNOWN_ERROR(1),
    MODEL_NOT_DOWNLOADED(14);

    public final int code;

    ResultCode(int code) {
        this.code = code;
    }
}
