/*
 * Each create call wraps the given options in a new client; create ignores kind.
 */
package app.shared;

/** Makes telemetry log clients. */
public final class FirelogClientFactory {
    public final int kind;

    public FirelogClientFactory(int kind) {
        this.kind = kind;
    }

    public FirelogClient create(FirelogOptions options) {
        return new FirelogClient(options);
    }
}
