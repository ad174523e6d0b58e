package app.drawing;

/** The error a gift's loading ended with. */
public final class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
