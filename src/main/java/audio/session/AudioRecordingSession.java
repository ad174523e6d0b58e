/*
 * Drives one voice recording on the main thread as a state machine, from capture through optional
 * preview and trim to sending or release. startRecorder creates an AudioCapture tied to the
 * current OutputGeneration; its level reports set currentSamples, which together with
 * committedSamples gives the duration. Each output file is one generation: startOutputGeneration
 * replaces output, and invalidateOutput stops it accepting samples. Both queue their work on the
 * single-thread workerExecutor under lock, so that work runs in call order, while trimming,
 * finalizing and discarding run on fileExecutor. Every state change goes through setState, which
 * logs it and informs the host.
 */
package audio.session;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.autolink.BotAttestation;

import app.chatinfo2.TaskRunnable;

import app.holder.SharedHolder;

import app.support.RecorderSupport;

import compat.RecordingIndicator;

import config.RecorderConfig;

import app.delegate.h0_2;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicLong;

import license.verify.KeySet;

import org.telegram.messenger.AccountNotifier;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.RecorderDelegate;
import org.telegram.utils.recorder.audio.AudioCapture;
import org.telegram.utils.recorder.audio.EncoderStartTask;
import org.telegram.utils.recorder.audio.FinalizeTask;
import org.telegram.utils.recorder.audio.TrimRebuildTask;

import stats.StatsReporter;

import threading.NamedThreadFactory;

/**
 * One voice-recording flow: capture, preview playback and trimmed rebuild of the output file.
 * <p>
 * Must be used on the main thread.
 */
public final class AudioRecordingSession {
    public static final StatsReporter sharedLock = new StatsReporter();
    /**
     * Other classes also compare these state values as bare numbers: LevelUpdateTask and
     * SessionTickTask test 3, and PlayerListener and SessionTickTask test 5. Renumbering the
     * states means changing those tests too.
     */
    private final static int STATE_IDLE = 1;
    private final static int STATE_RECORDING = 3;
    private final static int STATE_PAUSED = 4;
    private final static int STATE_PREVIEW_PLAYING = 5;
    private final static int STATE_SENDING = 7;
    private final static int STATE_SENT = 8;
    private final static int STATE_FATAL_ERROR = 9;
    private final static int STATE_RELEASED = 10;
    /**
     * Shared by all sessions. It is appended after the timestamp, so two files named in the same
     * millisecond still differ.
     */
    public final static AtomicLong NEXT_FILE_ID = new AtomicLong(1);
    /**
     * Reasons passed to invalidateOutput; they change only its log text.
     */
    private final static int OUTPUT_INVALIDATED_REBUILD = 1;
    private final static int OUTPUT_INVALIDATED_CANCEL = 2;
    private final static int OUTPUT_INVALIDATED_ERROR = 3;

    /**
     * Recordings shorter than this many ms are rejected by finalizeRecording.
     */
    public final long minDurationMs;
    public final boolean noiseSuppression;
    public final KeySet hostRef;
    public final SessionLogger logger;
    public final NoiseSuppression noiseMode;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final SessionTickTask maxDurationTask;
    public final SessionTickTask progressTask;
    public final PlayerListener playerListener;
    public final SharedHolder outputSink;
    public final Context context;
    public final File cacheDir;
    /**
     * Each executor has a single thread, so its tasks run one at a time in submission order.
     */
    public final ExecutorService fileExecutor = Executors.newSingleThreadExecutor(
            new NamedThreadFactory(16)
    );
    public final ExecutorService workerExecutor = Executors.newSingleThreadExecutor(
            new NamedThreadFactory(17)
    );
    /**
     * Guards output's accepting flag and writtenSamples. It also keeps workerExecutor submissions
     * in the same order as the state changes they report.
     */
    public final Object lock = new Object();
    /**
     * Holds every file name handed out; access is guarded by the list's own monitor.
     */
    public final ArrayList<File> createdFiles = new ArrayList<>();
    /**
     * Volatile so that reads outside lock, as in onFatalError, finish and startRecorder, see the
     * latest generation.
     */
    public volatile OutputGeneration output;
    public h0_2 player;
    public AudioCapture recorder;
    public byte[] scratch;
    /**
     * Raised by each startRecorder call; LevelUpdateTask drops reports that carry an older value.
     */
    public long generationCount;
    /**
     * committedSamples plus currentSamples gives the duration. currentSamples is the running total
     * of the live capture and is reset to 0 for each new capture.
     */
    public long committedSamples;
    public long currentSamples;
    /**
     * Makes discardOutput take effect at most once.
     */
    public boolean outputReleased;

    public boolean finishing;
    public boolean maxReached;
    public boolean summaryLogged;
    public boolean playing;
    public BotAttestation pendingOutput;
    public int state = STATE_IDLE;
    /**
     * Next id for startOutputGeneration. Because it starts at 1, nextGenerationId - 1 is the
     * number of generations created.
     */
    public long nextGenerationId = 1;
    /**
     * Trim bounds in ms, compared against samplesToMs results in finish.
     */
    public long trimStart;
    public long trimEnd;

    /**
     * Must run on the main thread. Uses the application context when there is one, and the app
     * cache dir when config gives no output dir.
     */
    public AudioRecordingSession(RecorderConfig config) {
        checkMainThread();
        Context baseContext = (Context) config.context;
        Context appContext = baseContext.getApplicationContext();
        this.context = appContext != null ? appContext : baseContext;
        File outputDir = (File) config.outputDir;
        this.cacheDir = outputDir == null ? context.getCacheDir() : outputDir;
        this.minDurationMs = 700;
        this.noiseMode = (NoiseSuppression) config.noiseSuppression;
        this.noiseSuppression = config.enabled;
        this.hostRef = (KeySet) config.callbacks;
        this.outputSink = (SharedHolder) config.holder;
        this.logger = new SessionLogger((SessionLog) config.dependencyKey);
        this.playerListener = new PlayerListener(this);
        this.maxDurationTask = new SessionTickTask(this, 0);
        this.progressTask = new SessionTickTask(this, 1);
        logger.logInfo("session created: device=" + Build.MANUFACTURER + " " + Build.MODEL
                + ", sdk=" + Build.VERSION.SDK_INT
                + ", sampleRate=48000"
                + ", noiseSuppression=" + noiseMode
                + ", minimumDurationMs=" + minDurationMs
                + ", maximumDurationMs=" + 0);
    }

    /**
     * cancel, finish, pause, release and getDurationMs call this first and throw off the main
     * looper's thread.
     */
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("AudioRecordingSession must be used on the main thread");
        }
    }

    /**
     * Multiplies before dividing to keep precision: 24000 samples give 500 ms, while 47 samples
     * truncate to 0.
     */
    public static long samplesToMs(long samples) {
        return samples * 1_000 / 48000L;
    }

    /**
     * Ignores non-positive counts, counts not above what was already written, and generations that
     * are invalidated or finished. samples - delta equals the previous written count, so the task
     * gets the start and length of the new range: with 4800 written and samples 9600, start is
     * 4800 and count is 4800. Submitting inside lock keeps these tasks ordered with invalidation
     * tasks.
     */
    public void updateWrittenSamples(OutputGeneration output, long samples) {
        if (samples <= 0) {
            return;
        }
        long delta;
        synchronized (lock) {
            if (!output.accepting || output.finished || samples <= output.writtenSamples) {
                return;
            }
            delta = samples - output.writtenSamples;
            output.writtenSamples = samples;
            workerExecutor.execute(new OutputTask(this, output, samples - delta, delta, 1));
        }
    }

    /**
     * Does nothing once the session is released or sent. Timers, player and output generation are
     * shut down before the state change. With a live recorder the capture is only asked to stop;
     * otherwise the output is discarded and the executors shut down here.
     */
    public void cancel() {
        checkMainThread();
        if (state == STATE_RELEASED || state == STATE_SENT) {
            return;
        }
        logger.logInfo("cancel requested: state=" + RecorderSupport.getStateName(state));
        mainHandler.removeCallbacks(maxDurationTask);
        mainHandler.removeCallbacks(progressTask);
        detachPlayer();
        invalidateOutput(OUTPUT_INVALIDATED_CANCEL);
        setState(STATE_RELEASED);
        if (recorder != null) {
            recorder.requestStop();
        } else {
            discardOutput();
            shutdownExecutors();
        }
    }

    /**
     * The file comes from pendingOutput and may be null. After shutdownExecutors the executor
     * rejects new work, so the task then runs on the calling thread instead.
     */
    public void discardOutput() {
        if (outputReleased) {
            return;
        }
        outputReleased = true;
        File file = pendingOutput == null ? null : (File) pendingOutput.source;
        TaskRunnable task = new TaskRunnable(4, this, file);
        try {
            fileExecutor.execute(task);
        } catch (RejectedExecutionException ignored) {
            task.run();
        }
    }

    /**
     * Files are named audio_recording_voice_<millis>_<counter>.ogg in cacheDir and recorded in
     * createdFiles. output is replaced and its task queued under the same lock, so a later
     * invalidation of this generation queues behind that task.
     */
    public OutputGeneration startOutputGeneration() {
        File file = new File(cacheDir, "audio_recording_voice_" + System.currentTimeMillis()
                + "_" + NEXT_FILE_ID.getAndIncrement() + ".ogg");
        synchronized (createdFiles) {
            createdFiles.add(file);
        }
        long id = nextGenerationId++;
        OutputGeneration generation = new OutputGeneration(id, file);
        synchronized (lock) {
            output = generation;
            workerExecutor.execute(new org.webrtc.f_2(this, generation, file, 8));
        }
        logger.logInfo("output generation started: id=" + id + ", file=" + file.getName());
        return generation;
    }

    public com.google.android.gms.internal.cast.a_2 snapshotState() {
        return new com.google.android.gms.internal.cast.a_2(state);
    }

    /**
     * Ignored once the session is in error, released or sent, so a second failure reports nothing.
     * Tears down like cancel, queues an error task for the current generation, tells the host the
     * recording failed, and logs the summary once.
     */
    public void onFatalError(Exception error) {
        if (state == STATE_FATAL_ERROR || state == STATE_RELEASED || state == STATE_SENT) {
            return;
        }
        logger.logError("fatal error in state=" + RecorderSupport.getStateName(state), error);
        mainHandler.removeCallbacks(maxDurationTask);
        mainHandler.removeCallbacks(progressTask);
        detachPlayer();
        invalidateOutput(OUTPUT_INVALIDATED_ERROR);
        setState(STATE_FATAL_ERROR);
        OutputGeneration current = output;
        if (current != null) {
            workerExecutor.execute(new OutputTask(this, current, error));
        }
        MediaController controller = ((RecorderDelegate) hostRef.second).controller;
        FileLog.e("AudioRecorderV2 failed", error);
        NotificationCenter notifier = AccountNotifier.getInstance(controller.recordingCurrentAccount);
        notifier.postNotificationName(AccountNotifier.recordStartError, new Object[]{controller.recordingGuid});
        controller.onRecordingFinished(false);
        if (recorder != null) {
            recorder.requestStop();
        } else {
            discardOutput();
            shutdownExecutors();
        }
        logSummary("error");
    }

    /**
     * Accepted only while recording or previewing. While recording, it only moves to SENDING and
     * stops the capture; finalizing is not started here.
     */
    public void finish() {
        checkMainThread();
        if (state != STATE_RECORDING && state != STATE_PREVIEW_PLAYING) {
            return;
        }
        logger.logInfo("finish requested: state=" + RecorderSupport.getStateName(state)
                + ", durationMs=" + getDurationMs()
                + ", trim=" + trimStart + ".." + trimEnd);
        if (state == STATE_RECORDING) {
            finishing = true;
            mainHandler.removeCallbacks(maxDurationTask);
            setState(STATE_SENDING);
            recorder.requestStop();
            return;
        }
        detachPlayer();
        setState(STATE_SENDING);
        // The source generation is read before startOutputGeneration replaces output.
        OutputGeneration source = output;
        if (source == null) {
            onFatalError(new IllegalStateException("Output generation is missing"));
            return;
        }
        // An untrimmed preview finalizes the existing file. For example, 96000 committed samples
        // give 2000 ms, so a trim of 0..2000 finalizes directly while 300..2000 rebuilds into a
        // new generation.
        long durationMs = samplesToMs(committedSamples);
        if (trimStart == 0 && trimEnd == durationMs) {
            finalizeRecording();
            return;
        }
        long start = trimStart;
        long end = trimEnd;
        invalidateOutput(OUTPUT_INVALIDATED_REBUILD);
        OutputGeneration target = startOutputGeneration();
        fileExecutor.execute(new TrimRebuildTask(this, source, target, start, end));
    }

    /**
     * Acts only in SENDING. The duration comes from getDurationMs, so this method must run on the
     * main thread.
     */
    public void finalizeRecording() {
        if (state != STATE_SENDING) {
            return;
        }
        OutputGeneration source = output;
        if (source == null) {
            onFatalError(new IllegalStateException("Output generation is missing"));
            return;
        }
        long durationMs = getDurationMs();
        // Below 700 ms, for example 24000 samples (500 ms), the host gets recordStopped with false
        // and the duration. The session is then released, its output discarded and its executors
        // shut down.
        if (durationMs < minDurationMs) {
            logger.logInfo("recording rejected as too short: durationMs=" + durationMs);
            MediaController controller = ((RecorderDelegate) hostRef.second).controller;
            NotificationCenter notifier = AccountNotifier.getInstance(controller.recordingCurrentAccount);
            notifier.postNotificationName(AccountNotifier.recordStopped,
                    new Object[]{controller.recordingGuid, Boolean.FALSE, (int) durationMs});
            controller.onRecordingFinished(false);
            invalidateOutput(OUTPUT_INVALIDATED_CANCEL);
            setState(STATE_RELEASED);
            discardOutput();
            shutdownExecutors();
            logSummary("too_short");
            return;
        }
        fileExecutor.execute(new FinalizeTask(this, source, durationMs));
    }

    public long getDurationMs() {
        checkMainThread();
        return samplesToMs(committedSamples + currentSamples);
    }

    /**
     * Only the first call for a live generation has an effect: accepting becomes false, so
     * updateWrittenSamples then ignores the generation, and one task is queued. Later calls return
     * early and log nothing.
     */
    public void invalidateOutput(int reason) {
        OutputGeneration source;
        synchronized (lock) {
            source = output;
            if (source == null || !source.accepting || source.finished) {
                return;
            }
            source.accepting = false;
            workerExecutor.execute(new OutputTask(this, source, reason));
        }
        logger.logInfo("output generation invalidated: id=" + source.generationId
                + ", reason=" + (reason == OUTPUT_INVALIDATED_REBUILD ? "REBUILT"
                : reason == OUTPUT_INVALIDATED_CANCEL ? "CANCELLED"
                : reason == OUTPUT_INVALIDATED_ERROR ? "ERROR" : "null"));
    }

    /**
     * Logs at most once per session, whichever terminal path reaches it first.
     */
    public void logSummary(String reason) {
        if (summaryLogged) {
            return;
        }
        summaryLogged = true;
        logger.logInfo("session summary: terminal=" + reason
                + ", durationMs=" + samplesToMs(committedSamples + currentSamples)
                + ", generations=" + (nextGenerationId - 1));
    }

    /**
     * holder.textWidth keeps the last dispatched state and is swapped before the comparisons. Only
     * a switch to RECORDING notifies the host. Coming from 2, it posts recordStarted unless the
     * controller suppresses it; coming from 6, it reports a resume. Neither fires while
     * isRecording marks a pending finish.
     */
    public void dispatchStateToHost() {
        com.google.android.gms.internal.cast.a_2 snapshot = snapshotState();
        KeySet host = hostRef;
        MediaController controller = ((RecorderDelegate) host.second).controller;
        int newState = snapshot.a;
        RecordingIndicator holder = (RecordingIndicator) host.first;
        int previousState = holder.textWidth;
        holder.textWidth = newState;
        if (newState == STATE_RECORDING) {
            boolean finishPending = holder.isRecording;
            if (!finishPending && previousState == 2) {
                System.currentTimeMillis();
                if (!controller.suppressRecordStarted) {
                    NotificationCenter notifier = AccountNotifier.getInstance(controller.recordingCurrentAccount);
                    notifier.postNotificationName(AccountNotifier.recordStarted,
                            new Object[]{controller.recordingGuid, Boolean.TRUE});
                }
            } else if (!finishPending && previousState == 6) {
                controller.onRecordingResumed(true);
                AccountNotifier.getInstance(controller.recordingCurrentAccount)
                        .postNotificationName(AccountNotifier.recordResumed);
            }
            // A finish requested while capture was still starting runs once recording begins.
            if (holder.isRecording && (newState == STATE_RECORDING || newState == STATE_PREVIEW_PLAYING)) {
                holder.isRecording = false;
                ((AudioRecordingSession) holder.text).finish();
            }
        }
    }

    /**
     * Returns false unless recording with a live capture. The state becomes PAUSED before the
     * capture is asked to stop, and the max-duration timer is removed.
     */
    public boolean pause() {
        checkMainThread();
        if (state != STATE_RECORDING || recorder == null) {
            return false;
        }
        logger.logInfo("pause requested: durationMs=" + getDurationMs());
        mainHandler.removeCallbacks(maxDurationTask);
        setState(STATE_PAUSED);
        recorder.requestStop();
        return true;
    }

    /**
     * After sending, only the player and output are cleaned up; any other live state goes through
     * cancel.
     */
    public void release() {
        checkMainThread();
        if (state == STATE_RELEASED) {
            return;
        }
        if (state == STATE_SENT) {
            detachPlayer();
            discardOutput();
            setState(STATE_RELEASED);
            logSummary("released");
        } else {
            cancel();
        }
    }

    /**
     * Also removes the progress tick and clears playing. It clears player so later ticks and
     * callbacks find null; with no player, only the first two steps run.
     */
    public void detachPlayer() {
        mainHandler.removeCallbacks(progressTask);
        playing = false;
        if (player != null) {
            player.F(playerListener);
            player.o1();
            player = null;
        }
    }

    /**
     * Repeated states return early, so the host is not notified twice for one state.
     */
    public void setState(int newState) {
        if (state == newState) {
            return;
        }
        int oldState = this.state;
        this.state = newState;
        logger.logInfo("state: " + RecorderSupport.getStateName(oldState) + " -> "
                + RecorderSupport.getStateName(newState)
                + ", durationMs=" + samplesToMs(committedSamples + currentSamples));
        dispatchStateToHost();
    }

    /**
     * shutdown lets queued tasks finish, but later submissions are rejected, which discardOutput
     * handles.
     */
    public void shutdownExecutors() {
        fileExecutor.shutdown();
        workerExecutor.shutdown();
    }

    /**
     * generationCount is raised first so level reports from a previous capture are dropped. A
     * current generation is required, or the session fails fatally. The capture is built with the
     * generation's file, the given file and the sample range, and currentSamples restarts at 0.
     */
    public void startRecorder(File file, long startSample, long endSample) {
        long generation = ++generationCount;
        OutputGeneration output = this.output;
        if (output == null) {
            onFatalError(new IllegalStateException("Output generation is missing"));
            return;
        }
        recorder = new AudioCapture(
                output.file,
                file,
                startSample,
                endSample,
                noiseMode,
                logger,
                new BotAttestation(this, generation, output)
        );
        currentSamples = 0;
        recorder.encoderHandler.post(new EncoderStartTask(recorder));
        recorder.captureHandler.post(new AudioRecordTask(recorder, 0));
    }

}
