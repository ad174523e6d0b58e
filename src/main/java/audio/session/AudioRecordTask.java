/*
 * Captures microphone audio for one AudioCapture on its capture handler, one task per step. Kind 0
 * opens a 48 kHz mono 16-bit AudioRecord, reports the start to the main handler and queues the
 * first kind-2 task. Each kind-2 task reads one buffer, hands it to the encoder handler, throttles
 * level reports to the main thread and re-queues itself, so the stop flag is checked between
 * reads. Kind 1 only ends the capture. Every failure path ends in finishCapture, with null for a
 * normal end and an exception otherwise.
 */
package audio.session;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import app.autolink.BotAttestation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import media.AudioRecordTracker;

import org.telegram.ui.RecorderEventTask;
import org.telegram.utils.recorder.audio.AudioCapture;
import org.telegram.utils.recorder.audio.CaptureBufferTask;

public final class AudioRecordTask implements Runnable {
    public final int kind;
    public final AudioCapture recorder;

    public AudioRecordTask(AudioCapture recorder, int kind) {
        this.kind = kind;
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AudioCapture rec = recorder;
                try {
                    // A stop requested before this task ran ends the capture without opening the
                    // microphone.
                    if (rec.stopRequested) {
                        rec.finishCapture(null);
                        return;
                    }
                    int minimumBufferBytes = AudioRecord.getMinBufferSize(
                            48000,
                            AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT
                    );
                    // getMinBufferSize returns a negative error code for unsupported parameters,
                    // so any non-positive value falls back to 7680 bytes, which is 3840 samples or
                    // 80 ms at 48 kHz.
                    if (minimumBufferBytes <= 0) {
                        minimumBufferBytes = 7680;
                    }
                    // Doubles the minimum but never goes below 7680 bytes: a minimum of 3840 gives
                    // 7680, and a minimum of 5000 gives 10000.
                    int bufferBytes = Math.max(minimumBufferBytes * 2, 7680);
                    AudioRecordTracker.track(rec.audioRecord = new AudioRecord(
                            MediaRecorder.AudioSource.DEFAULT,
                            48000,
                            AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT,
                            bufferBytes
                    ));
                    // These checks turn a recorder that failed to open or start into an exception,
                    // so the catch below reports it through finishCapture.
                    if (rec.audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                        throw new IllegalStateException("Unable to initialize AudioRecord");
                    }
                    rec.audioRecord.startRecording();
                    if (rec.audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                        throw new IllegalStateException("Unable to start AudioRecord");
                    }
                    rec.logger.logInfo("AudioRecord started: minBufferBytes=" + minimumBufferBytes
                            + ", bufferBytes=" + bufferBytes + ", sessionId=" + rec.audioRecord.getAudioSessionId());
                    // Starting the level clock here makes the first level report wait at least 32
                    // ms.
                    rec.lastLevelTime = SystemClock.elapsedRealtime();
                    BotAttestation callback = rec.callback;
                    Handler handler = ((AudioRecordingSession) callback.payload).mainHandler;
                    long key = callback.startedAt;
                    handler.post(new RecorderEventTask(callback, key, 6));
                    rec.captureHandler.post(new AudioRecordTask(rec, 2));
                } catch (Throwable error) {
                    rec.finishCapture(AudioCapture.toException(error));
                }
                return;
            case 1:
                recorder.finishCapture(null);
                return;
            default:
                rec = recorder;
                if (rec.captureFinished) {
                    return;
                }
                if (rec.stopRequested) {
                    rec.finishCapture(null);
                    return;
                }
                // Reuses a pooled buffer when one is available. A fresh buffer holds 1920 bytes,
                // which is 960 samples or 20 ms.
                ByteBuffer buffer = (ByteBuffer) rec.bufferPool.poll();
                if (buffer == null) {
                    buffer = ByteBuffer.allocateDirect(1920).order(ByteOrder.nativeOrder());
                }
                // clear resets the position and limit left by the previous user of a pooled
                // buffer.
                buffer.clear();
                boolean posted = false;
                try {
                    int read = rec.audioRecord.read(buffer, buffer.capacity());
                    if (read <= 0) {
                        throw new IllegalStateException("AudioRecord read failed: " + read);
                    }
                    // The limit marks how many bytes are valid for the encoder.
                    buffer.limit(read);
                    int samples = read / Short.BYTES;
                    long sumSquares = 0;
                    // Absolute getShort leaves the position untouched, and i + 1 < read skips a
                    // trailing odd byte. Squares are summed in a long because a single square can
                    // reach 2^30.
                    for (int i = 0; i + 1 < read; i += Short.BYTES) {
                        long sample = buffer.getShort(i);
                        sumSquares += sample * sample;
                    }
                    rec.capturedSamples += samples;
                    // The buffer is counted before posting. Once posted, the encoder task owns it,
                    // and the posted flag stops the catch from recycling it.
                    rec.pendingBuffers.incrementAndGet();
                    rec.encoderHandler.post(new CaptureBufferTask(0, rec, buffer));
                    posted = true;
                    long now = SystemClock.elapsedRealtime();
                    // Sends at most one level report per 32 ms. The level is the RMS of this
                    // buffer only, so 960 samples all at ±1000 give 1000. The main thread receives
                    // the running sample total, not this buffer's count.
                    if (now - rec.lastLevelTime >= 32L) {
                        double rmsLevel = samples == 0 ? 0.0D : Math.sqrt((double) sumSquares / samples);
                        BotAttestation callback = rec.callback;
                        long captured = rec.capturedSamples;
                        Handler handler = ((AudioRecordingSession) callback.payload).mainHandler;
                        long key = callback.startedAt;
                        handler.post(new LevelUpdateTask(callback, key, captured, rmsLevel));
                        rec.lastLevelTime = now;
                    }
                    rec.captureHandler.post(new AudioRecordTask(rec, 2));
                } catch (Throwable error) {
                    if (!posted) {
                        rec.recycleBuffer(buffer);
                    }
                    // After a stop request, a read error is treated as a normal end instead of an
                    // error.
                    rec.finishCapture(rec.stopRequested
                            ? null
                            : AudioCapture.toException(error));
                }
                return;
        }
    }

}
