package app.transport;

/** Where a log event goes: a backend by name, at a priority (0 default). */
public final class TransportTarget {
    public final String backendName;
    public final int priority;

    public TransportTarget(String backendName, int priority) {
        this.backendName = backendName;
        this.priority = priority;
    }
}
