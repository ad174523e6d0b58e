package app.common;

/**
 * The Cloud Tasks realtime socket that the server's realtime config names: wss://authority/realtime/app/appKey,
 * where authority is the API host with any port and host the name before the colon.
 */
public final class RealtimeEndpoint {
    public final String authority;
    public final int port;
    public final String host;
    public final String appKey;

    public RealtimeEndpoint(String authority, int port, String host, String appKey) {
        this.authority = authority;
        this.port = port;
        this.host = host;
        this.appKey = appKey;
    }
}
