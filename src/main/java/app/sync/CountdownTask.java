package app.sync;

/**
 * Completes once it has been counted down exactly to zero; counting past zero records an error.
 * All fields are read and written under lock.
 */
public class CountdownTask {
    public final Object lock = new Object();
    public long remaining;
    public boolean cancelled;
    public boolean completed;
    public Exception error;

    public CountdownTask(long count) {
        this.remaining = count;
    }

    public void complete() {
        synchronized (lock) {
            completed = true;
            lock.notifyAll();
        }
    }
}
