package realtime;

/**
 * A parsed Pusher-style socket frame. type: 1 connection established (socketId, activityTimeout in
 * seconds), 2 ping, 3 pong, 4 subscription succeeded, 5 subscription error, 6 error (errorCode or
 * null), 7 tasks.changed v1, 8 any other event.
 */
public final class SocketFrame {
    public final int type;
    public final String socketId;
    public final int activityTimeout;
    public final String channel;
    public final Integer errorCode;

    public SocketFrame(int type, String socketId, int activityTimeout, String channel, Integer errorCode) {
        this.type = type;
        this.socketId = socketId;
        this.activityTimeout = activityTimeout;
        this.channel = channel;
        this.errorCode = errorCode;
    }

    public static SocketFrame of(int type, String channel) {
        return new SocketFrame(type, null, 0, channel, null);
    }
}
