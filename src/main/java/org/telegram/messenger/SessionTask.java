package org.telegram.messenger;

/** Kind 3: tells the session that its request was written. */
public final class SessionTask implements Runnable {
    public final SocketSession host;
    public final int kind;

    public SessionTask(SocketSession host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        host.onRequestWritten();
    }
}
