package app.ui.callbacks;

import org.telegram.messenger.AndroidUtilities;

/** Kind 12: runs first here, then next on the UI thread. */
public class ChainedTask implements Runnable {
    public final int kind;
    public final Runnable next;
    public final Runnable first;

    public ChainedTask(int kind, Runnable next, Runnable first) {
        this.kind = kind;
        this.next = next;
        this.first = first;
    }

    @Override
    public void run() {
        first.run();
        AndroidUtilities.runOnUiThread(next);
    }
}
