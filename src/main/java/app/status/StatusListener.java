package app.status;

/**
 * Is told of the Pro link state of an account (a revoked session, a link status change): set on
 * ProAccount.statusListener by the screen that shows that state.
 */
public interface StatusListener {
}
