/*
 * Transcribes recorded audio with Android's on-device SpeechRecognizer and provides helpers around
 * it. startRecognition builds a recognizer whose audio arrives through a pipe instead of the
 * microphone. It shares a finished flag and a completion slot among the listener, a timeout task
 * and a completion runnable, then starts listening before handing the pipe and audio bytes to a
 * background task. decodeAudioFile turns an audio file into PCM through MediaExtractor, MediaCodec
 * and a Resampler, sizing its output for 16 kHz. On-device availability is checked once and
 * cached, and failures are reported through reportError.
 */
package app.speech;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;

import listeners.EventSource;

import app.tasks3.ActionTask;

import reports.ErrorReportRunnable;

import app.call.recording.Resampler;

import app.settings.Settings2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Locale;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.p3_2;

import recognition.SpeechResults;

public abstract class SpeechHelper {

    /**
     * Null until isOnDeviceAvailable first runs; after that it holds that result, including a
     * false caused by an exception, so the platform is not asked again while the value stays set.
     */
    public static Boolean onDeviceAvailableCache;

    public static void startRecognition(byte[] oggData, p3_2 resultCallback) {
        // Null or empty input fails before any recognizer or pipe exists, so nothing has to be
        // released on this path.
        if (oggData == null || oggData.length == 0) {
            reportError(resultCallback, 2131741799);
            return;
        }
        SpeechRecognizer recognizer;
        ParcelFileDescriptor[] audioPipe;
        try {
            // Recognizer and pipe creation share one try, so a device that cannot create either
            // ends in the same error report; createPipe returns the read end at index 0 and the
            // write end at index 1.
            recognizer = SpeechRecognizer.createOnDeviceSpeechRecognizer(ApplicationLoader.applicationContext);
            audioPipe = ParcelFileDescriptor.createPipe();
        } catch (Throwable e) {
            FileLog.g(e);
            reportError(resultCallback, 2131741799);
            return;
        }
        Intent recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        String tag;
        try {
            // Falls back to the default locale when the app locale is null, has an empty language,
            // or reading it throws.
            Locale locale = LocaleController.getInstance().y;
            if (locale != null && !TextUtils.isEmpty(locale.getLanguage())) {
                tag = locale.toLanguageTag();
            } else {
                tag = Locale.getDefault().toLanguageTag();
            }
        } catch (Throwable th) {
            tag = Locale.getDefault().toLanguageTag();
        }
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, tag);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, true);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        // The recognizer reads from the pipe's read end, declared as one channel, encoding 2
        // (AudioFormat's 16-bit PCM value) at 16000 Hz, the same rate decodeAudioFile sizes its
        // output for.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE, audioPipe[0]);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_CHANNEL_COUNT, 1);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_ENCODING, 2);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_SAMPLING_RATE, 16000);
        // Both silence extras are passed by their string keys and ask the recognizer to allow up
        // to 10 seconds of silence.
        recognizerIntent.putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 10000);
        recognizerIntent.putExtra("android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS", 10000);
        SpeechResults session = new SpeechResults(27);
        // finished and completionCallbacks are one-element arrays so the listener, the timeout
        // task and the completion runnable all read and change the same flag and runnable.
        boolean[] finished = {false};
        Runnable[] completionCallbacks = new Runnable[1];
        ActionTask cleanupTask = new ActionTask(26, finished, completionCallbacks);
        // The runnable is stored only after cleanupTask exists because it takes cleanupTask, while
        // cleanupTask holds just the array that will contain it.
        completionCallbacks[0] = new EventSource(finished, cleanupTask, recognizer, audioPipe, session, resultCallback, 11);
        SpeechRecognitionListener listener = new SpeechRecognitionListener(session, finished, completionCallbacks, cleanupTask, recognizer, recognizerIntent, audioPipe, resultCallback);
        recognizer.setRecognitionListener(listener);
        try {
            recognizer.startListening(recognizerIntent);
        } catch (Throwable e) {
            FileLog.g(e);
            // finished is set before destroy so any listener callback that still arrives returns
            // early; both pipe ends are closed here because no background task has been given the
            // write end yet.
            finished[0] = true;
            recognizer.destroy();
            try {
                audioPipe[0].close();
            } catch (Throwable ignore) {
            }
            try {
                audioPipe[1].close();
            } catch (Throwable ignore) {
            }
            reportError(resultCallback, 2131741799);
            return;
        }
        // Give up if recognition has not finished within three minutes.
        AndroidUtilities.runOnUIThread(cleanupTask, 180000L);
        // The pipe and audio bytes go to a task on Utilities.e only after startListening succeeds,
        // so a failed start never hands that task a pipe already closed above.
        Utilities.e.c(new ActionTask(27, audioPipe, oggData));
    }

    /**
     * Returns null for a null bundle or a missing or empty recognition list, otherwise the first
     * entry; the listener also treats blank text as no result.
     */
    public static String extractFirstResult(Bundle results) {
        if (results == null) {
            return null;
        }
        ArrayList<String> list = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Returns null when the file has no audio/ track, the track is over the duration limit, or the
     * decoder output is not 16-bit PCM; otherwise the concatenated resampler output. The finally
     * block stops and releases the codec and releases the extractor on every path, including early
     * returns and exceptions.
     */
    public static byte[] decodeAudioFile(File file) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(file.getAbsolutePath());
            MediaFormat format = null;
            int audioTrackIndex = -1;
            // Only the first track whose MIME type starts with audio/ is decoded; any later audio
            // tracks are ignored.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat fmt = extractor.getTrackFormat(i);
                String mime = fmt.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    format = fmt;
                    audioTrackIndex = i;
                    break;
                }
            }
            if (audioTrackIndex < 0) {
                return null;
            }
            // Audio longer than 15 minutes is not decoded.
            if (format.containsKey(MediaFormat.KEY_DURATION) && format.getLong(MediaFormat.KEY_DURATION) > 15 * 60 * 1_000_000L) {
                return null;
            }
            extractor.selectTrack(audioTrackIndex);
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            // These container values are replaced once the decoder reports its actual output
            // format.
            int inputRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int inputChannels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            Resampler resampler = new Resampler();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean eos = false;
            short[] tmp = new short[0];
            byte[] out = new byte[0];
            // Each pass queues at most one input buffer and drains at most one output buffer,
            // waiting up to 10000 µs for each; the loop ends only when an output buffer carries
            // the end-of-stream flag.
            while (true) {
                if (!eos) {
                    int inputIndex = codec.dequeueInputBuffer(10000);
                    if (inputIndex >= 0) {
                        ByteBuffer inputBuffer = codec.getInputBuffer(inputIndex);
                        // A null input buffer is handled like the end of the extractor's data, so
                        // end-of-stream is queued and input feeding stops.
                        int sampleSize = inputBuffer == null ? -1 : extractor.readSampleData(inputBuffer, 0);
                        if (sampleSize < 0) {
                            codec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            eos = true;
                        } else {
                            codec.queueInputBuffer(inputIndex, 0, sampleSize, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outputIndex = codec.dequeueOutputBuffer(info, 10000);
                if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat outFmt = codec.getOutputFormat();
                    inputRate = outFmt.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    inputChannels = outFmt.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    // Samples are read as shorts below, so any other declared PCM encoding returns
                    // null; a format without the encoding key is assumed to be 16-bit.
                    if (outFmt.containsKey(MediaFormat.KEY_PCM_ENCODING) && outFmt.getInteger(MediaFormat.KEY_PCM_ENCODING) != AudioFormat.ENCODING_PCM_16BIT) {
                        return null;
                    }
                } else if (outputIndex >= 0) {
                    ByteBuffer outputBuffer = codec.getOutputBuffer(outputIndex);
                    if (outputBuffer != null && info.size > 0) {
                        outputBuffer.position(info.offset);
                        outputBuffer.limit(info.offset + info.size);
                        // Two bytes per sample; tmp and out only grow and are reused across
                        // buffers instead of being allocated per chunk.
                        int sampleCount = info.size / 2;
                        if (tmp.length < sampleCount) {
                            tmp = new short[sampleCount];
                        }
                        // slice() makes index 0 equal to info.offset, so exactly sampleCount
                        // shorts from this buffer's valid range are copied.
                        outputBuffer.slice().order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(tmp, 0, sampleCount);
                        int outputSamples = 0;
                        if (sampleCount > 0 && inputRate > 0 && inputChannels > 0) {
                            int inputFrames = sampleCount / inputChannels;
                            // out is sized in bytes at two per output frame at 16000 Hz, plus two
                            // frames of slack: 3840 bytes of 48000 Hz stereo give 1920 samples,
                            // 960 frames, ceil(960*16000/48000 + 2) = 322 frames, 644 bytes. A
                            // zero rate or channel count leaves the size at 0.
                            int outputFrames = (int) Math.ceil(inputFrames * (double) 16000.0f / inputRate + 2);
                            outputSamples = outputFrames * 2;
                        }
                        if (out.length < outputSamples) {
                            out = new byte[outputSamples];
                        }
                        int outLen = resampler.resampleToBytes(tmp, sampleCount, inputRate, inputChannels, out);
                        output.write(out, 0, outLen);
                    }
                    // Every dequeued output buffer, empty or not, is returned to the codec before
                    // the end-of-stream check, so none is held when the loop exits.
                    codec.releaseOutputBuffer(outputIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
            return output.toByteArray();
        } finally {
            if (codec != null) {
                try {
                    codec.stop();
                } catch (Throwable ignore) {
                }
                try {
                    codec.release();
                } catch (Throwable ignore) {
                }
            }
            extractor.release();
        }
    }

    /**
     * Each failure path in this class and in the listener ends here with a message resource id,
     * wrapped with the callback in an ErrorReportRunnable.
     */
    public static void reportError(p3_2 resultCallback, int messageRes) {
        AndroidUtilities.e3(new ErrorReportRunnable(messageRes, resultCallback, 15));
    }

    /**
     * String.matches is a full regex match, so the backend setting must equal that literal name
     * and on-device recognition must be available.
     */
    public static boolean isEnabled() {
        return Settings2.transcriptionBackend.matches("apple") && isOnDeviceAvailable();
    }

    /**
     * Below API 33 (TIRAMISU) the answer is false without asking the platform; an exception also
     * yields false, and either result is cached.
     */
    public static boolean isOnDeviceAvailable() {
        if (onDeviceAvailableCache == null) {
            boolean available = false;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    available = SpeechRecognizer.isOnDeviceRecognitionAvailable(ApplicationLoader.applicationContext);
                }
            } catch (Throwable th) {
                FileLog.g(th);
            }
            onDeviceAvailableCache = available;
        }
        return onDeviceAvailableCache;
    }
}
