package org.telegram.utils.recorder.audio;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.HandlerThread;

import app.autolink.BotAttestation;

import audio.session.AudioRecordTask;
import audio.session.AudioRecordingSession;
import audio.session.NoiseSuppression;
import audio.session.SessionLogger;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.telegram.ui.RecorderEventTask;

/**
 * One capture of a voice recording: the microphone is read on the capture thread, and its 48 kHz
 * mono PCM is encoded to Opus and written to an OGG file on the encoder thread. With a source
 * file, the source's audio from startSample to endSample (-1: to its end) is copied first, so a
 * capture can continue an earlier one.
 */
public final class AudioCapture {
    public static final int SAMPLE_RATE = 48000;

    public final File outputFile;
    public final File sourceFile;
    public final long startSample;
    public final long endSample;
    public final NoiseSuppression noiseMode;
    public final SessionLogger logger;
    public final BotAttestation callback;
    public final HandlerThread captureThread = new HandlerThread("audio-capture");
    public final HandlerThread encoderThread = new HandlerThread("audio-encoder");
    public final Handler captureHandler;
    public final Handler encoderHandler;
    public final ConcurrentLinkedQueue<ByteBuffer> bufferPool = new ConcurrentLinkedQueue<>();
    public final AtomicInteger pendingBuffers = new AtomicInteger();
    public volatile boolean stopRequested;
    public boolean captureFinished;
    public AudioRecord audioRecord;
    public long lastLevelTime;
    public long capturedSamples;
    public MediaCodec encoder;
    public MediaMuxer muxer;
    public int track = -1;
    public long encodedSamples;
    public long copiedUs;
    public volatile Exception failure;

    public AudioCapture(File outputFile, File sourceFile, long startSample, long endSample,
                        NoiseSuppression noiseMode, SessionLogger logger, BotAttestation callback) {
        this.outputFile = outputFile;
        this.sourceFile = sourceFile;
        this.startSample = startSample;
        this.endSample = endSample;
        this.noiseMode = noiseMode;
        this.logger = logger;
        this.callback = callback;
        captureThread.start();
        encoderThread.start();
        captureHandler = new Handler(captureThread.getLooper());
        encoderHandler = new Handler(encoderThread.getLooper());
    }

    public static Exception toException(Throwable error) {
        return error instanceof Exception ? (Exception) error : new RuntimeException(error);
    }

    /** Asks the capture thread to stop; what was read is still encoded. */
    public void requestStop() {
        stopRequested = true;
        captureHandler.post(new AudioRecordTask(this, 1));
    }

    public void recycleBuffer(ByteBuffer buffer) {
        bufferPool.offer(buffer);
    }

    /** Capture thread: stops the microphone once and lets the encoder end the file. */
    public void finishCapture(Exception error) {
        if (captureFinished) {
            return;
        }
        captureFinished = true;
        if (error != null && failure == null) {
            failure = error;
        }
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            audioRecord.release();
            audioRecord = null;
        }
        captureThread.quitSafely();
        encoderHandler.post(new CaptureBufferTask(1, this, null));
    }

    /** Encoder thread: opens the Opus encoder and the OGG file, copying the source's range first. */
    public void startEncoder() throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_OPUS, SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 32000);
        encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_OPUS);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
        muxer = new MediaMuxer(outputFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_OGG);
        if (sourceFile != null) {
            long endUs = endSample < 0 ? Long.MAX_VALUE : endSample * 1_000_000L / SAMPLE_RATE;
            int[] copyTrack = {track};
            copiedUs = copyRange(sourceFile, muxer, copyTrack, startSample * 1_000_000L / SAMPLE_RATE, endUs);
            track = copyTrack[0];
        }
        logger.logInfo("encoder started: file=" + outputFile.getName() + ", noiseSuppression=" + noiseMode);
    }

    /** Encoder thread: encodes one buffer of PCM (or the end of the stream) and writes what is ready. */
    public void encode(ByteBuffer pcm, boolean end) {
        if (pcm != null) {
            pcm.position(0);
        }
        // A buffer larger than the encoder's input goes in several pieces.
        do {
            int index = encoder.dequeueInputBuffer(10_000L);
            while (index < 0) {
                drain(false);
                index = encoder.dequeueInputBuffer(10_000L);
            }
            ByteBuffer input = encoder.getInputBuffer(index);
            input.clear();
            int size = 0;
            if (pcm != null) {
                size = Math.min(pcm.remaining(), input.remaining()) & ~1;
                ByteBuffer piece = pcm.slice();
                piece.limit(size);
                input.put(piece);
                pcm.position(pcm.position() + size);
            }
            boolean last = pcm == null || !pcm.hasRemaining();
            long ptsUs = copiedUs + encodedSamples * 1_000_000L / SAMPLE_RATE;
            encodedSamples += size / 2;
            encoder.queueInputBuffer(index, 0, size, ptsUs, end && last ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
            drain(end && last);
        } while (pcm != null && pcm.hasRemaining());
    }

    private void drain(boolean untilEnd) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int index = encoder.dequeueOutputBuffer(info, untilEnd ? 10_000L : 0L);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (track < 0) {
                    track = muxer.addTrack(encoder.getOutputFormat());
                    muxer.start();
                }
            } else if (index >= 0) {
                boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                if (!config && info.size > 0 && track >= 0) {
                    muxer.writeSampleData(track, encoder.getOutputBuffer(index), info);
                }
                encoder.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            } else if (!untilEnd) {
                return;
            }
        }
    }

    /** Encoder thread: ends the file and tells the session on the main thread that capture ended. */
    public void finishEncoding() {
        try {
            if (encoder != null && failure == null) {
                encode(null, true);
            }
        } catch (RuntimeException e) {
            failure = e;
        }
        try {
            if (encoder != null) {
                encoder.release();
            }
            if (muxer != null) {
                if (track >= 0) {
                    muxer.stop();
                }
                muxer.release();
            }
        } catch (RuntimeException e) {
            if (failure == null) {
                failure = e;
            }
        }
        encoderThread.quitSafely();
        AudioRecordingSession session = (AudioRecordingSession) callback.payload;
        session.mainHandler.post(new RecorderEventTask(callback, callback.startedAt, 7));
    }

    /**
     * Copies the encoded audio of source between startUs and endUs into muxer, with times starting
     * at 0; track[0] is the muxer's track, added and started here when it is -1. Returns the length
     * copied, in microseconds.
     */
    public static long copyRange(File source, MediaMuxer muxer, int[] track, long startUs, long endUs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(source.getPath());
            if (extractor.getTrackCount() == 0) {
                return 0;
            }
            extractor.selectTrack(0);
            if (track[0] < 0) {
                track[0] = muxer.addTrack(extractor.getTrackFormat(0));
                muxer.start();
            }
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(64 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long lastUs = -20_000L;
            int size;
            while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                long timeUs = extractor.getSampleTime();
                if (timeUs >= endUs) {
                    break;
                }
                if (timeUs >= startUs) {
                    lastUs = timeUs - startUs;
                    info.set(0, size, lastUs, 0);
                    muxer.writeSampleData(track[0], buffer, info);
                }
                extractor.advance();
            }
            return lastUs + 20_000L;
        } finally {
            extractor.release();
        }
    }
}
