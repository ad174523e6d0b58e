package app.websocket;

/** A failure of the realtime connection that carries a numeric code. */
public class CodedException extends RuntimeException {
    public final int code;

    public CodedException(int code, String message) {
        super(message);
        this.code = code;
    }
}
