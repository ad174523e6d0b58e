package deps;

import audio.session.SessionLog;

import org.telegram.messenger.FileLog;

/** The log of a voice-recording session: its lines go to the app's log. */
public final class DependencyKey implements SessionLog {
    @Override
    public void logError(String message, Throwable throwable) {
        FileLog.e(message, throwable);
    }

    @Override
    public void logInfo(String message) {
        FileLog.d(message);
    }
}
