package app.websocket;

/** Settings of the connection race. */
public final class ConnectDefaults {
    public static int mode;

    private ConnectDefaults() {
    }
}
