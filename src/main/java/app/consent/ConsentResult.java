package app.consent;

/**
 * What a consent update gives: the new record, whether it may be stored (success), and flags of
 * the outcome: the user is to be told (notice), the remote event was older than the decision
 * (stale), the server holds no consent (noConsent).
 */
public final class ConsentResult {
    public final MessageRecord state;
    public final boolean success;
    public final boolean notice;
    public final boolean stale;
    public final boolean noConsent;

    public ConsentResult(MessageRecord state, boolean success, boolean notice, boolean stale, boolean noConsent) {
        this.state = state;
        this.success = success;
        this.notice = notice;
        this.stale = stale;
        this.noConsent = noConsent;
    }

    public static ConsentResult unchanged(MessageRecord state) {
        return new ConsentResult(state, true, false, false, false);
    }

    public static ConsentResult changed(MessageRecord state, boolean notice) {
        return new ConsentResult(state, true, notice, false, false);
    }
}
