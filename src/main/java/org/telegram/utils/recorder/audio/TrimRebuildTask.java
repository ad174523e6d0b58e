/*
 * Builds a trimmed copy of a recording. On the calling thread, it copies the source file's audio
 * between start and end (in ms) into the target file through an OGG muxer. It then posts to the
 * session's main handler, which sets the sample counters to the trimmed length and finalizes the
 * recording. Any failure, including an Error, goes to onFatalError instead.
 */
package org.telegram.utils.recorder.audio;

import android.media.MediaMuxer;

import audio.session.AudioRecordingSession;
import audio.session.OutputGeneration;

/**
 * File executor: writes the source output's audio from start to end (ms) into the target output,
 * then the session, on the main thread, takes the trimmed length and finalizes it.
 */
public final class TrimRebuildTask implements Runnable {
    public final AudioRecordingSession session;
    public final OutputGeneration source;
    public final OutputGeneration target;
    public final long start;
    public final long end;

    public TrimRebuildTask(AudioRecordingSession session, OutputGeneration source, OutputGeneration target, long start, long end) {
        this.session = session;
        this.source = source;
        this.target = target;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        try {
            MediaMuxer muxer = new MediaMuxer(target.file.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_OGG);
            int[] track = {-1};
            try {
                // copyRange takes microseconds, hence the times 1000; it puts the track it adds
                // into track[0].
                AudioCapture.copyRange(source.file, muxer, track, start * 1000L, end * 1000L);
            } finally {
                // A muxer with no track was never started, and stopping it would throw; release
                // still runs either way.
                if (track[0] >= 0) {
                    muxer.stop();
                }
                muxer.release();
            }
            session.mainHandler.post(() -> {
                // Trimmed length in samples, e.g. 1500 ms at a rate of 48000 gives 72000; trimEnd
                // turns it back into ms from trimStart 0.
                session.committedSamples = (end - start) * AudioCapture.SAMPLE_RATE / 1000L;
                session.currentSamples = 0;
                session.trimStart = 0;
                session.trimEnd = AudioRecordingSession.samplesToMs(session.committedSamples);
                session.finalizeRecording();
            });
        } catch (Throwable error) {
            Exception e = AudioCapture.toException(error);
            session.mainHandler.post(() -> session.onFatalError(e));
        }
    }
}
