package org.telegram.messenger;

/** Receives the outcome of an operation: a result, and an error (null on success). */
public interface SendCallback {
    void onResult(Object result, Object error);
}
