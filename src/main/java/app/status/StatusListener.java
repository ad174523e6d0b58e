package app.status;

/**
 * Is told of the Pro link state of an account (a revoked session, a link status change): set on
 * ProAccount.statusListener by the screen that shows that state.
 */
public interface StatusListener {
    /** Told that the account at index was linked to Pro on the endpoint, with its binding id. */
    default void onLinked(int index, long accountId, String endpoint, String bindingId) {
    }
}
