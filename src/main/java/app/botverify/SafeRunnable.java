package app.botverify;

import org.telegram.messenger.FileLog;
import org.telegram.ui.ba1;
import org.telegram.ui.hx;

/**
 * Runs after a verifier bot's mark was set or removed: the chat picker it was chosen in (and the
 * topics list over it, when there is one) closes. A failure is logged, not thrown.
 */
public final class SafeRunnable implements Runnable {
    public final ba1 topicsFragment;
    public final hx picker;
    public final long dialogId;
    public final int account;

    public SafeRunnable(ba1 topicsFragment, hx picker, long dialogId, int account) {
        this.topicsFragment = topicsFragment;
        this.picker = picker;
        this.dialogId = dialogId;
        this.account = account;
    }

    @Override
    public void run() {
        try {
            if (topicsFragment != null) {
                topicsFragment.finishFragment();
            }
            if (picker != null) {
                picker.finishFragment();
            }
        } catch (Throwable e) {
            FileLog.e(e);
        }
    }
}
