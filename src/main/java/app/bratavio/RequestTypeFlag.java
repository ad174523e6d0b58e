package app.bratavio;

import java.util.concurrent.Executor;

import org.telegram.messenger.AndroidUtilities;

/**
 * Where an answer is delivered: kind 1 on the UI thread, any other kind at once on the calling
 * thread.
 */
public final class RequestTypeFlag implements Executor {
    public final int kind;

    public RequestTypeFlag(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        if (kind == 1) {
            AndroidUtilities.runOnUIThread(command);
        } else {
            command.run();
        }
    }
}
