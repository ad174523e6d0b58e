package org.telegram.tgnet;

/** Told when a request has been written to the connection. */
public interface WriteToSocketDelegate {
    void run();
}
