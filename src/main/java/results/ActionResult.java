package results;

/**
 * What an account-deletion answer leads to: kind 2 erase, 3 failed (refresh), 4 retry after
 * delaySeconds, 5 gave up, 6 rate limited, 7 not enabled, 8 link required; payload is the updated
 * attempt.
 */
public final class ActionResult {
    public final int kind;
    public final Object payload;
    public final int delaySeconds;

    public ActionResult(int kind, Object payload, int delaySeconds) {
        this.kind = kind;
        this.payload = payload;
        this.delaySeconds = delaySeconds;
    }
}
