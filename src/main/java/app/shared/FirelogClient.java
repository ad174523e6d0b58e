package app.shared;

/** A telemetry log client made with its options. */
public final class FirelogClient {
    public final FirelogOptions options;

    public FirelogClient(FirelogOptions options) {
        this.options = options;
    }
}
