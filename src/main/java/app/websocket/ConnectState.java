package app.websocket;

import java.io.IOException;
import java.net.Socket;

/** State shared by the threads of one connection race: the winning socket or the first error. */
public final class ConnectState {
    public Object threads;
    public Object latch;
    public Object socket;
    public Object error;

    /** The first socket wins; the other threads are released and later sockets closed. */
    public synchronized void onConnected(ConnectThread thread, Socket connected) {
        if (socket != null) {
            try {
                connected.close();
            } catch (IOException ignored) {
            }
            return;
        }
        socket = connected;
        java.util.concurrent.CountDownLatch all = (java.util.concurrent.CountDownLatch) latch;
        while (all.getCount() > 0) {
            all.countDown();
        }
    }
}
