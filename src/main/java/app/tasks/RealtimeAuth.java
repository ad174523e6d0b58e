package app.tasks;

/** The server's signature for subscribing one socket to the private tasks channel (POST tasks/realtime/auth). */
public final class RealtimeAuth {
    public final String socketId;
    public final String channel;
    public final String auth;
    public final String key;
    public final String serverTime;

    public RealtimeAuth(String socketId, String channel, String auth, String key, String serverTime) {
        this.socketId = socketId;
        this.channel = channel;
        this.auth = auth;
        this.key = key;
        this.serverTime = serverTime;
    }
}
