/*
 * Single-method callback signalling that some piece of work has finished.
 */
package app.tasks4;

public interface Notifier {
    void notifyDone();
}
