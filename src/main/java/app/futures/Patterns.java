package app.futures;

import java.util.concurrent.Executor;

/** A result that arrives later: listeners run on their executors once it is done. */
public interface Patterns {
    boolean isDone();

    void addListener(Runnable listener, Executor executor);
}
