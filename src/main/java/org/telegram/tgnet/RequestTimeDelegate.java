package org.telegram.tgnet;

/** Receives the time (ms) a request took. */
public interface RequestTimeDelegate {
    void run(long time);
}
