package org.telegram.messenger;

/** Receives one result (for the wallet's steps: null on success, else an error text). */
public interface BooleanCallback extends d10 {
    void onResult(Object result);

    @Override
    default void a(Object arg) {
        onResult(arg);
    }

    /** The same, for a text result. */
    default void run(String value) {
        onResult(value);
    }

    /** The same, for an accepted value of any kind (a flag, a progress). */
    default void accept(Object value) {
        onResult(value);
    }

    /** The same, for an accepted text. */
    default void accept(String value) {
        onResult(value);
    }

    /** The same, for a step handed the callback that hears how it went. */
    default void execute(Object done) {
        onResult(done);
    }

    /** The same, for any other result (a list of bot users, say). */
    default void run(Object value) {
        onResult(value);
    }
}
