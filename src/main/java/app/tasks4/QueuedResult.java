package app.tasks4;

/** A request's answer waiting to be routed to whoever asked under its key. */
public final class QueuedResult {
    public final Object value;

    public QueuedResult(Object value) {
        this.value = value;
    }
}
