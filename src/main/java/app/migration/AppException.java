package app.migration;

/** A local Tasks database action refused with an ErrorCode. */
public final class AppException extends RuntimeException {
    public final ErrorCode code;

    public AppException(ErrorCode code) {
        super(code.name());
        this.code = code;
    }
}
