/*
 * Prefixes every message with a process-wide session number, the ms elapsed since this logger was
 * created and the current thread name, then forwards it to the SessionLog. For example:
 * AudioRecorder[2] t+150ms [main] state: ...
 */
package audio.session;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicLong;

public final class SessionLogger {
    /**
     * Shared by all loggers, so the numbers rise across sessions.
     */
    public static final AtomicLong nextId = new AtomicLong(1);
    public final long sessionId = nextId.getAndIncrement();
    public final long startTime = SystemClock.elapsedRealtime();
    public final SessionLog logger;

    public SessionLogger(SessionLog logger) {
        this.logger = logger;
    }

    public final void logError(String message, Throwable error) {
        logger.logError(
                "AudioRecorder[" + sessionId + "] t+" + (SystemClock.elapsedRealtime() - startTime)
                        + "ms [" + Thread.currentThread().getName() + "] " + message,
                error
        );
    }

    public final void logInfo(String message) {
        logger.logInfo(
                "AudioRecorder[" + sessionId + "] t+" + (SystemClock.elapsedRealtime() - startTime)
                        + "ms [" + Thread.currentThread().getName() + "] " + message
        );
    }
}
