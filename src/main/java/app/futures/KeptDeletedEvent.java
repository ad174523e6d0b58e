/*
 * Holds a result that is set once. setResult and setFailure both go through complete, which takes
 * the object's lock to record the outcome, wake any thread blocked in get, and take the queued
 * listeners. It then hands each listener to its executor after the lock is released. addListener
 * queues a listener while the result is not done, and otherwise runs it at once, so each added
 * listener is run once whichever call comes first.
 */
package app.futures;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/** A result that is set once, as a value or a failure; later sets are ignored. */
public abstract class KeptDeletedEvent implements Patterns {
    private boolean done;
    private Object value;
    private Throwable failure;
    /**
     * Each entry is a pair {Runnable, Executor}, kept in the order added.
     */
    private final ArrayList<Object[]> listeners = new ArrayList<>();

    public boolean setResult(Object value) {
        return complete(value, null);
    }

    public boolean setFailure(Throwable failure) {
        return complete(null, failure);
    }

    private boolean complete(Object value, Throwable failure) {
        ArrayList<Object[]> toRun;
        synchronized (this) {
            // A second completion returns false and keeps the first value or failure.
            if (done) {
                return false;
            }
            done = true;
            this.value = value;
            this.failure = failure;
            notifyAll();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Object[] listener : toRun) {
            ((Executor) listener[1]).execute((Runnable) listener[0]);
        }
        return true;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            if (!done) {
                listeners.add(new Object[]{listener, executor});
                return;
            }
        }
        executor.execute(listener);
    }

    /** Waits for the result; a failure comes out as an ExecutionException. */
    public synchronized Object get() throws InterruptedException, ExecutionException {
        // The loop re-checks done after each wakeup, so get returns only once a result is set.
        while (!done) {
            wait();
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }
}
