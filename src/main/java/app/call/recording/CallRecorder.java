/*
 * Holds the state of one recording: its settings, the writer, a worker thread that is built but
 * not started here, a stop flag, and a start time taken from the monotonic clock.
 */
package app.call.recording;

import android.os.SystemClock;

import com.google.android.gms.internal.cast.w5_2;

import app.dispatch3.RecordingTask;

public final class CallRecorder {
    public final RecordingInfo config;
    public final AacFileWriter listener;
    public final Thread thread;
    public volatile boolean stopRequested;
    public final w5_2 lock = new w5_2(1);
    public final long startTime = SystemClock.elapsedRealtime();

    public CallRecorder(RecordingInfo config, AacFileWriter listener) {
        this.config = config;
        this.listener = listener;
        // The thread is only created here; starting it is left to the code that owns the recorder.
        this.thread = new Thread(new RecordingTask(this, 21), "ZgCallRecording");
    }
}
