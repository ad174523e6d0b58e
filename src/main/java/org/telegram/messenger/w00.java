package org.telegram.messenger;

/** A callback of two values. */
public interface w00 {
    void a(Object first, Object second);
}
