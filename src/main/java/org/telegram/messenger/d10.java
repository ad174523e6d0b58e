package org.telegram.messenger;

/** A one-argument callback (short name). */
public interface d10 {
    void a(Object arg);
}
