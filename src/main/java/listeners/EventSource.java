package listeners;

import android.os.ParcelFileDescriptor;
import android.speech.SpeechRecognizer;

import app.speech.SpeechHelper;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.p3_2;

import recognition.SpeechResults;

/**
 * The end of a task, whose mode picks its role. Mode 11 ends a speech recognition run (by its
 * results or its timeout), once: the recognizer and the audio pipe are let go and the transcript
 * goes to the callback; an empty one is reported as a failure.
 */
public final class EventSource implements Runnable {
    public final boolean[] finished;
    public final Runnable cleanupTask;
    public final SpeechRecognizer recognizer;
    public final ParcelFileDescriptor[] audioPipe;
    public final SpeechResults session;
    public final p3_2 resultCallback;
    public final int mode;

    public EventSource(boolean[] finished, Runnable cleanupTask, SpeechRecognizer recognizer, ParcelFileDescriptor[] audioPipe,
            SpeechResults session, p3_2 resultCallback, int mode) {
        this.finished = finished;
        this.cleanupTask = cleanupTask;
        this.recognizer = recognizer;
        this.audioPipe = audioPipe;
        this.session = session;
        this.resultCallback = resultCallback;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 11: {
                if (finished[0]) {
                    return;
                }
                finished[0] = true;
                AndroidUtilities.r(cleanupTask);
                try {
                    recognizer.destroy();
                } catch (Throwable ignore) {
                }
                try {
                    audioPipe[0].close();
                } catch (Throwable ignore) {
                }
                String transcript = session.getTranscript();
                if (transcript.isEmpty()) {
                    SpeechHelper.reportError(resultCallback, 2131741799);
                } else {
                    resultCallback.onTranscript(transcript);
                }
                return;
            }
            default:
                return;
        }
    }
}
