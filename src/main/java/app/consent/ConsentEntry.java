package app.consent;

/**
 * One consent event as the server's ledger lists it: its id and the state the server gave it
 * ("recorded", "duplicate", "superseded", ...).
 */
public final class ConsentEntry {
    public final String id;
    public final String state;

    public ConsentEntry(String id, String state) {
        this.id = id;
        this.state = state;
    }
}
