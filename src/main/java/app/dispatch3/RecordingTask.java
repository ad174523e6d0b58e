package app.dispatch3;

import android.media.MediaCodec;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.call.recording.AacFileWriter;
import app.call.recording.AudioUtils;
import app.call.recording.CallRecorder;
import app.call.recording.CallRecordingUtils;
import app.call.recording.RecordingButton;
import app.call.recording.RecordingInfo;
import app.call.recording.RecordingStorage;
import app.call.recording.RecordingsFragment;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;

/**
 * A task whose mode picks its role. 21 is the call recorder's thread: it encodes the call audio
 * handed to it until a stop is asked. 22 refreshes the call screen's record button, 23 deletes the
 * copy of a sent recording, 24 reloads the recordings screen.
 */
public final class RecordingTask implements Runnable {
    public final Object target;
    public final int mode;

    public RecordingTask(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 21:
                record((CallRecorder) target);
                return;
            case 22:
                ((RecordingButton) target).updateDisplay();
                return;
            case 23:
                ((File) target).delete();
                return;
            case 24:
                ((RecordingsFragment) target).reloadRecordings();
                return;
            default:
                return;
        }
    }

    // Audio that arrived before the stop is still encoded; the writer is finished either way.
    private static void record(CallRecorder recorder) {
        AacFileWriter writer = recorder.listener;
        AudioBuffer buffer = AudioUtils.sharedBuffer;
        try {
            while (true) {
                short[] chunk;
                synchronized (recorder.lock) {
                    chunk = buffer.pending.poll();
                    if (chunk == null) {
                        if (recorder.stopRequested) {
                            break;
                        }
                        try {
                            recorder.lock.wait(100);
                        } catch (InterruptedException e) {
                            // stopRecording interrupts after setting stopRequested
                        }
                        continue;
                    }
                }
                encode(writer, chunk);
            }
        } catch (Throwable e) {
            FileLog.g(e);
            writer.failed = true;
        }
        writer.finish();
        // The metadata now holds the length; a failed encoder leaves it marked truncated.
        RecordingInfo info = recorder.config;
        RecordingStorage.writeRecording(new RecordingInfo(info.recordingId, info.startTime,
                writer.sampleCount / 48000.0, info.peerTitle, info.accountId, info.peerId, true,
                writer.failed, info.delivery));
        if (CallRecordingUtils.recording == recorder) {
            CallRecordingUtils.recording = null;
        }
        AndroidUtilities.e3(CallRecordingUtils::runStopListeners);
    }

    private static void encode(AacFileWriter writer, short[] samples) throws java.io.IOException {
        MediaCodec codec = writer.codec;
        int offset = 0;
        while (offset < samples.length) {
            int index = codec.dequeueInputBuffer(5000L);
            if (index < 0) {
                writer.drainEncoder(false);
                continue;
            }
            ByteBuffer input = codec.getInputBuffer(index);
            input.clear();
            input.order(ByteOrder.LITTLE_ENDIAN);
            int count = Math.min(samples.length - offset, input.remaining() / 2);
            for (int i = 0; i < count; i++) {
                input.putShort(samples[offset + i]);
            }
            codec.queueInputBuffer(index, 0, count * 2, writer.sampleCount * 1000000L / 48000L, 0);
            writer.sampleCount += count;
            offset += count;
            writer.drainEncoder(false);
        }
    }
}
