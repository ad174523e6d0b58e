package app.ui.callbacks;

import java.net.HttpURLConnection;

/** Closes a connection once its time is up (kind 25). */
public final class DisconnectTask implements Runnable {
    public final HttpURLConnection connection;
    public final int kind;

    public DisconnectTask(HttpURLConnection connection, int kind) {
        this.connection = connection;
        this.kind = kind;
    }

    @Override
    public void run() {
        connection.disconnect();
    }
}
