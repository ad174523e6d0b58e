package audio.session;

/**
 * Logging hook for a single {@link AudioRecordingSession}.
 */
public interface SessionLog {
    /**
     * The message arrives already prefixed by SessionLogger.
     */
    void logError(String message, Throwable throwable);

    void logInfo(String message);
}
