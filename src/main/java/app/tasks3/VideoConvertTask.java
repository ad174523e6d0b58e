/*
 * Runs one step on a VideoConverter, chosen by kind. Kind 0 starts it, kind 1 cancels and resets
 * it, and any other kind reports a failure.
 */
package app.tasks3;

import org.telegram.messenger.LocaleController;
import org.zenlygram.android.R;

public final class VideoConvertTask implements Runnable {
    public final VideoConverter owner;
    public final int kind;

    public VideoConvertTask(VideoConverter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.start();
                return;
            case 1:
                owner.running = false;
                if (owner.job != null)
                {
                    owner.job.cancel(true);
                    // Setting job to null stops a second cancel from cancelling it again.
                    owner.job = null;
                }
                if (owner.status != null)
                    owner.status.dismiss();
                // Because converting is cleared here, a failure task that runs later for the same
                // conversion shows no error.
                owner.converting = false;
                owner.reset();
                return;
            default:
                // The error appears only while converting is true and inputFile is set; after
                // that, converting is cleared and reset runs.
                if (owner.converting && owner.inputFile != null)
                {
                    owner.status.show(R.raw.error, 3500, LocaleController.O0("VideoConvertFail"));
                    owner.converting = false;
                    owner.reset();
                }
                return;
        }
    }
}
