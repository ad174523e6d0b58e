package app.consent;

/**
 * One user's settled consent status: since when it holds (seconds), the consent it rests on, the
 * reconsent notice (1 none, 2 reconsent, 3 link ended, 4 and 5 delivery states) and whether the
 * consent is active on another device.
 */
public final class ConsentState {
    public final long id;
    public final ConsentStatus status;
    public final ConsentHolder scope;
    public final long since;
    public final int reconsentState;
    public final boolean withdrawn;

    public ConsentState(long id, ConsentStatus status, ConsentHolder scope, long since, int reconsentState,
            boolean withdrawn) {
        this.id = id;
        this.status = status;
        this.scope = scope;
        this.since = since;
        this.reconsentState = reconsentState;
        this.withdrawn = withdrawn;
    }

    public ConsentStatus getStatus() {
        return status;
    }

    public boolean isWithdrawn() {
        return withdrawn;
    }
}
