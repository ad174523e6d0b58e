package app.pro;

/** A Pro request refused: status is the HTTP status (0 when the server was not asked), code the error code. */
public final class AuthException extends Exception {
    public final int status;
    public final String code;

    public AuthException(int status, String code) {
        super(code);
        this.status = status;
        this.code = code;
    }
}
