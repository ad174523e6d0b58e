/*
 * Immutable host and port pair whose "host:port" text is built on the first toString call and
 * reused after that.
 */
package app.websocket;

public final class HostPort {
    public final String host;
    public final int port;
    public transient String cachedString;

    public HostPort(String str, int i) {
        this.host = str;
        this.port = i;
    }

    @Override
    public String toString() {
        if (this.cachedString == null) {
            // For example, host localhost and port 8080 give "localhost:8080".
            this.cachedString = String.format("%s:%d", this.host, Integer.valueOf(this.port));
        }
        return this.cachedString;
    }
}
