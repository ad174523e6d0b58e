package org.telegram.messenger;

/** Receives the outcome of an account operation. */
public interface ResultCallback {
    void onResult(Object result);
}
