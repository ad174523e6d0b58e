package org.telegram.utils.recorder.audio;

import audio.session.AudioRecordingSession;
import audio.session.OutputGeneration;
import audio.session.OutputTask;

import app.autolink.BotAttestation;

import org.telegram.messenger.AccountNotifier;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.RecorderDelegate;

/**
 * File executor: marks the recording's output finished (once) and hands it to the sink; on the
 * main thread the session keeps it as its output and the recorder's host hears that it was sent.
 */
public final class FinalizeTask implements Runnable {
    public final AudioRecordingSession session;
    public final OutputGeneration source;
    public final long durationMs;

    public FinalizeTask(AudioRecordingSession session, OutputGeneration source, long durationMs) {
        this.session = session;
        this.source = source;
        this.durationMs = durationMs;
    }

    @Override
    public void run() {
        synchronized (session.lock) {
            if (!source.accepting || source.finished) {
                return;
            }
            source.finished = true;
            session.workerExecutor.execute(new OutputTask(session, source, source.file.length(), durationMs, 0));
        }
        BotAttestation output = new BotAttestation(source.file, durationMs, session.scratch);
        session.mainHandler.post(() -> {
            session.pendingOutput = output;
            session.setState(8);
            MediaController controller = ((RecorderDelegate) session.hostRef.second).controller;
            AccountNotifier.getInstance(controller.recordingCurrentAccount).postNotificationName(
                    AccountNotifier.recordStopped, controller.recordingGuid, Boolean.TRUE, (int) durationMs);
            controller.onRecordingFinished(true);
            // The other files of the session (an untrimmed take, say) go; the sent one stays.
            session.discardOutput();
            session.shutdownExecutors();
            session.logSummary("sent");
        });
    }
}
