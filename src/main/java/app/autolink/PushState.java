package app.autolink;

/** The last push-token rotation that failed: its token hash and when it may be retried (elapsed-realtime ms). */
public final class PushState {
    public static final PushState INITIAL = new PushState(null, 0L);
    public static final PushState READY = new PushState(null, 0L);
    public final String tokenHash;
    public final long retryAt;

    public PushState(String tokenHash, long retryAt) {
        this.tokenHash = tokenHash;
        this.retryAt = retryAt;
    }
}
