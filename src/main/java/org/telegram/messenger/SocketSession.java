package org.telegram.messenger;

/** A connection session; told (off the caller's thread) when a request of it was written to the socket. */
public interface SocketSession {
    void onRequestWritten();
}
