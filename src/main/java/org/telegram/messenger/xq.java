package org.telegram.messenger;

/** Told whether an operation (a choice, a confirmation) succeeded. */
public interface xq {
    void d(boolean success);
}
