package cloudimport;

/** A value that a cloud item can't take; reason names the field. */
public class ValidationException extends Exception {
    public final String reason;

    public ValidationException(String reason) {
        super(reason);
        this.reason = reason;
    }
}
