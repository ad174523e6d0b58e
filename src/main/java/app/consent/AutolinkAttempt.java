package app.consent;

/**
 * One stored account-deletion attempt: state 1 pending, 2 failed, 3 done; how many requests were
 * sent, when it was asked for, the account key it is sent under, and whether a request may have
 * reached the server.
 */
public final class AutolinkAttempt {
    public final int state;
    public final int attempts;
    public final long requestedAt;
    public final String key;
    public final boolean possiblyProcessed;

    public AutolinkAttempt(int state, int attempts, long requestedAt, String key, boolean possiblyProcessed) {
        this.state = state;
        this.attempts = attempts;
        this.requestedAt = requestedAt;
        this.key = key;
        this.possiblyProcessed = possiblyProcessed;
    }

    public AutolinkAttempt withState(int state) {
        return new AutolinkAttempt(state, attempts, requestedAt, key, possiblyProcessed);
    }
}
