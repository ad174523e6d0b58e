/*
 * Runs one attempt of a staggered connect race. Each thread waits for the previous attempt's gate,
 * returns early if another thread has already stored a socket, and otherwise connects with a
 * timeout. Both the success path and the failure path act only while the thread's own gate is
 * still open and check it under the shared ConnectState lock. Counting that gate down also wakes
 * the next thread in the chain before its delay ends.
 */
package app.websocket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

public final class ConnectThread extends Thread {
    public final ConnectState state;
    public final SocketFactory socketFactory;
    public final InetSocketAddress address;
    public final int timeoutMs;
    public final TimedGate previousGate;
    public final TimedGate gate;

    public ConnectThread(ConnectState connectState, SocketFactory socketFactory, InetSocketAddress inetSocketAddress, int i, TimedGate timedGate, TimedGate timedGate2) {
        this.state = connectState;
        this.socketFactory = socketFactory;
        this.address = inetSocketAddress;
        this.timeoutMs = i;
        this.previousGate = timedGate;
        this.gate = timedGate2;
    }

    /**
     * Does nothing if this thread's gate is already counted down. Otherwise it keeps the first
     * error seen across all threads, lowers the shared latch by one, and opens the gate so the
     * next attempt starts without waiting out its delay. The inner lock on the same state object
     * is reentrant.
     */
    public void fail(Exception exception) {
        synchronized (this.state) {
            if (((CountDownLatch) this.gate.latch).getCount() != 0) {
                ConnectState connectState = this.state;
                synchronized (connectState) {
                    CountDownLatch latch = (CountDownLatch) connectState.latch;
                    if (latch == null || connectState.threads == null) {
                        throw new IllegalStateException("Cannot set exception before awaiting!");
                    }
                    if (connectState.error == null) {
                        connectState.error = exception;
                    }
                    latch.countDown();
                }
                ((CountDownLatch) this.gate.latch).countDown();
            }
        }
    }

    @Override
    public void run() {
        boolean isConnected;
        Socket socket = null;
        try {
            TimedGate timedGate = this.previousGate;
            if (timedGate != null) {
                // Wait until the previous attempt finishes or its delay runs out
                ((CountDownLatch) timedGate.latch).await(timedGate.delayMs, TimeUnit.MILLISECONDS);
            }
            ConnectState connectState = this.state;
            synchronized (connectState) {
                // Reads the shared socket under the state lock; if another thread already stored
                // one, this attempt ends without creating a socket.
                isConnected = connectState.socket != null;
            }
            if (isConnected) {
                return;
            }
            socket = this.socketFactory.createSocket();
            int mode = ConnectDefaults.mode;
            socket.connect(this.address, this.timeoutMs);
            synchronized (this.state) {
                // The socket is handed to the state only while the gate is open. Opening the gate
                // afterwards releases the next thread, which then finds the stored socket and
                // returns.
                if (((CountDownLatch) this.gate.latch).getCount() == 0) {
                    return;
                }
                this.state.onConnected(this, socket);
                ((CountDownLatch) this.gate.latch).countDown();
            }
        } catch (Exception exception) {
            // On any failure the error is reported first, and then a socket created here is
            // closed, ignoring errors on close.
            fail(exception);
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
