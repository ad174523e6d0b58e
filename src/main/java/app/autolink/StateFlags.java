package app.autolink;

/**
 * Immutable pair of a numeric state and an auto-renew flag.
 */
public final class StateFlags {
    public final int state;
    public final boolean autoRenew;

    public StateFlags(int state, boolean autoRenew) {
        this.state = state;
        this.autoRenew = autoRenew;
    }
}
