package app.consent;

/**
 * The server's current consent decision for the user: status "granted", "withdrawn" or "none",
 * and when it was made.
 */
public final class ConsentRecord2 {
    public final String status;
    public final long time;

    public ConsentRecord2(String status, long time) {
        this.status = status;
        this.time = time;
    }
}
