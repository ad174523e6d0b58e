package org.telegram.messenger;

/** Receives the outcome of an operation: a result, and an error (null on success). */
public interface SendCallback {
    void onResult(Object result, Object error);

    /** The same, under the name some callers use. */
    default void run(Object result, Object error) {
        onResult(result, error);
    }

    /** Hands on text as the result; done hears how it went (with the same result and error). */
    default void submit(String text, SendCallback done) {
        onResult(text, null);
        if (done != null) {
            done.onResult(text, null);
        }
    }
}
