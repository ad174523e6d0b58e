package app.shared;

/** Settings of a telemetry log client: whether it logs, and its event type. */
public final class FirelogOptions {
    public boolean enabled = true;
    public int eventType;
}
