package app.pro;

/** A request that failed on the way; sent tells whether it may have reached the server. */
public final class TransportException extends Exception {
    public final boolean sent;

    public TransportException(Exception cause, boolean sent) {
        super(cause);
        this.sent = sent;
    }
}
