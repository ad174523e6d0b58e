package sync;

import org.telegram.messenger.d10;

/**
 * A change held back behind an undo bar (a timed delete): run commits it now, execute takes it
 * back and answers callback with null or the error, cancel drops the hold so it goes ahead.
 */
public interface SyncTask extends Runnable {
    void execute(d10 callback);

    void cancel();
}
