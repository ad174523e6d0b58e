/*
 * Applies one level report from the capture thread on the main thread. Reports from an earlier
 * capture, or arriving outside state 3, are dropped. Otherwise the capture's running sample total
 * updates the duration, and the host gets the duration and half the RMS level.
 */
package audio.session;

import app.autolink.BotAttestation;

import org.telegram.messenger.AccountNotifier;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.RecorderDelegate;

public final class LevelUpdateTask implements Runnable {
    public final BotAttestation owner;
    public final long outputId;
    /**
     * Running total for the capture, so run assigns it to currentSamples rather than adding it.
     */
    public final long position;
    public final double rmsLevel;

    public LevelUpdateTask(BotAttestation owner, long generationCount, long currentSamples, double rmsLevel) {
        this.owner = owner;
        this.outputId = generationCount;
        this.position = currentSamples;
        this.rmsLevel = rmsLevel;
    }

    @Override
    public final void run() {
        AudioRecordingSession session = (AudioRecordingSession) owner.payload;
        // generationCount changes with each startRecorder, so reports queued by an earlier capture
        // stop here.
        if (outputId != session.generationCount) {
            return;
        }
        if (session.state != 3) {
            return;
        }
        session.currentSamples = position;
        long durationMs = session.getDurationMs();
        double level = rmsLevel;
        if (level >= 0.0) {
            MediaController controller = ((RecorderDelegate) session.hostRef.second).controller;
            controller.recordTimeCount = durationMs;
            NotificationCenter notifier = AccountNotifier.getInstance(controller.recordingCurrentAccount);
            notifier.postNotificationName(AccountNotifier.recordProgressChanged,
                    new Object[]{controller.recordingGuid, level / 2.0});
        }
    }

}
