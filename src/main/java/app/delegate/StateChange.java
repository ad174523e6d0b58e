package app.delegate;

/** A change of a player's state, as its listeners get it: the event type and its value. */
public final class StateChange {
    public final int type;
    public final Object value;

    public StateChange(int type, Object value) {
        this.type = type;
        this.value = value;
    }
}
