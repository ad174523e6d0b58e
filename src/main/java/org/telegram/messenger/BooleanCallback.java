package org.telegram.messenger;

/** Receives one result (for the wallet's steps: null on success, else an error text). */
public interface BooleanCallback {
    void onResult(Object result);

    /** The same, for a text result. */
    default void run(String value) {
        onResult(value);
    }
}
