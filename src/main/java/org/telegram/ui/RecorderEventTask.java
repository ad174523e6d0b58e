package org.telegram.ui;

import app.autolink.BotAttestation;

import audio.session.AudioRecordingSession;

import org.telegram.utils.recorder.audio.AudioCapture;

/**
 * A capture's event, applied to its session on the main thread; events of an older capture
 * (another generation count) are dropped. Kind 6: the microphone started, so the session records.
 * Kind 7: the capture ended; its samples are committed, and the state it was stopped for goes on:
 * a pause leaves the take for preview and trimming, a finish sends it, a cancel frees it.
 */
public final class RecorderEventTask implements Runnable {
    public final BotAttestation callback;
    public final long key;
    public final int kind;

    public RecorderEventTask(BotAttestation callback, long key, int kind) {
        this.callback = callback;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void run() {
        AudioRecordingSession session = (AudioRecordingSession) callback.payload;
        if (key != session.generationCount) {
            return;
        }
        if (kind == 6) {
            if (session.state == 2) {
                session.setState(3);
            }
            return;
        }
        AudioCapture capture = session.recorder;
        if (capture == null) {
            return;
        }
        session.recorder = null;
        session.committedSamples += capture.capturedSamples;
        session.currentSamples = 0;
        if (session.output != null) {
            session.updateWrittenSamples(session.output, session.committedSamples);
        }
        if (session.state == 9 || session.state == 10) {
            // The session already ended (error or cancel) and waited for the capture to stop.
            session.discardOutput();
            session.shutdownExecutors();
            return;
        }
        if (capture.failure != null) {
            session.onFatalError(capture.failure);
            return;
        }
        switch (session.state) {
            case 4:
                session.trimStart = 0;
                session.trimEnd = AudioRecordingSession.samplesToMs(session.committedSamples);
                session.setState(5);
                return;
            case 7:
                session.finishing = false;
                session.trimStart = 0;
                session.trimEnd = AudioRecordingSession.samplesToMs(session.committedSamples);
                session.finalizeRecording();
                return;
            default:
                return;
        }
    }
}
