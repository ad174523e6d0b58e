package reports;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.p3_2;

/**
 * Hands an error on to its callback, as a task. Mode 15: a speech recognition run failed; the
 * callback gets the text of the string resource.
 */
public final class ErrorReportRunnable implements Runnable {
    public final int messageRes;
    public final Object callback;
    public final int mode;

    public ErrorReportRunnable(int messageRes, Object callback, int mode) {
        this.messageRes = messageRes;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 15:
                ((p3_2) callback).onError(LocaleController.getString(messageRes));
                return;
            default:
                return;
        }
    }
}
