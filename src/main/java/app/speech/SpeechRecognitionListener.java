/*
 * Receives callbacks from the recognizer that SpeechHelper.startRecognition builds and gathers
 * text into a shared SpeechResults. Partial text waits in session.partial and moves into
 * session.results when a new utterance appears to begin; final and segment results are appended
 * directly and clear the partial. Completion by results, end of a segmented session or a tolerable
 * error runs the shared completion runnable, while the shared finished flag turns errors after
 * teardown into no-ops.
 */
package app.speech;

import android.content.Intent;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import app.tasks3.ActionTask;

import java.util.ArrayList;
import java.util.Locale;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.ui.ActionBar.p3_2;

import recognition.SpeechResults;

public final class SpeechRecognitionListener implements RecognitionListener {
    public final SpeechResults session;
    /**
     * Shared one-element arrays from startRecognition: finished[0] turns true once the session is
     * torn down, and completionCallbacks[0] holds the completion runnable.
     */
    public final boolean[] finished;
    public final Runnable[] completionCallbacks;
    public final ActionTask cleanupTask;
    public final SpeechRecognizer recognizer;
    public final Intent recognizerIntent;
    public final ParcelFileDescriptor[] audioPipe;
    public final p3_2 resultCallback;

    public SpeechRecognitionListener(SpeechResults session, boolean[] finished, Runnable[] completionCallbacks,
                              ActionTask cleanupTask, SpeechRecognizer recognizer, Intent recognizerIntent,
                              ParcelFileDescriptor[] audioPipe, p3_2 resultCallback) {
        this.session = session;
        this.finished = finished;
        this.completionCallbacks = completionCallbacks;
        this.cleanupTask = cleanupTask;
        this.recognizer = recognizer;
        this.recognizerIntent = recognizerIntent;
        this.audioPipe = audioPipe;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onReadyForSpeech(Bundle params) {}

    @Override
    public void onBeginningOfSpeech() {}

    @Override
    public void onRmsChanged(float rmsdB) {}

    @Override
    public void onBufferReceived(byte[] buffer) {}

    @Override
    public void onEndOfSpeech() {}

    @Override
    public void onError(int error) {
        if (finished[0]) {
            return;
        }
        // With a non-empty transcript, no-match and speech-timeout errors count as ordinary
        // completion, so the gathered text is kept instead of reported as a failure.
        if (!session.getTranscript().isEmpty() && (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT)) {
            completionCallbacks[0].run();
            return;
        }
        // Marking finished first makes later onError calls return at the top; a missing language
        // model also requests a download before the recognizer is destroyed.
        finished[0] = true;
        AndroidUtilities.r(cleanupTask);
        if (error == SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE) {
            try {
                recognizer.triggerModelDownload(recognizerIntent);
            } catch (Throwable th) {
                FileLog.g(th);
            }
        }
        try {
            recognizer.destroy();
        } catch (Throwable ignore) {
        }
        try {
            audioPipe[0].close();
        } catch (Throwable ignore) {
        }
        SpeechHelper.reportError(resultCallback, error == SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE ? 2131741797 : (error == SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED ? 2131741798 : 2131741799));
    }

    @Override
    public void onResults(Bundle results) {
        String first = SpeechHelper.extractFirstResult(results);
        // Blank final results are dropped but completion still runs; clearing partial keeps this
        // text from being added twice.
        if (first != null && !first.trim().isEmpty()) {
            if (!first.trim().isEmpty()) {
                ((ArrayList<String>) session.results).add(first);
            }
            session.partial = null;
        }
        completionCallbacks[0].run();
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        String partial = SpeechHelper.extractFirstResult(partialResults);
        if (partial != null && !partial.trim().isEmpty()) {
            String prevPartial = (String) session.partial;
            // Only first words are compared, lowercased with Locale.ROOT: "hello world" then "how
            // are" gives "hello" against "how", neither a prefix of the other, so the old partial
            // is saved; "hel" then "hello there" counts as the same utterance and just replaces
            // it.
            if (prevPartial != null) {
                String prev = prevPartial.trim().toLowerCase(Locale.ROOT);
                int space = prev.indexOf(' ');
                if (space >= 0) {
                    prev = prev.substring(0, space);
                }
                String curr = partial.trim().toLowerCase(Locale.ROOT);
                int currSpace = curr.indexOf(' ');
                if (currSpace >= 0) {
                    curr = curr.substring(0, currSpace);
                }
                // The first word changed, so a new utterance began: keep the previous partial result.
                if (!prev.isEmpty() && !curr.isEmpty() && !prev.startsWith(curr) && !curr.startsWith(prev)) {
                    ((ArrayList<String>) session.results).add((String) session.partial);
                }
            }
            session.partial = partial;
        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {}

    @Override
    public void onEndOfSegmentedSession() {
        completionCallbacks[0].run();
    }

    @Override
    public void onSegmentResults(Bundle results) {
        String first = SpeechHelper.extractFirstResult(results);
        if (first != null && !first.trim().isEmpty()) {
            ((ArrayList<String>) session.results).add(first);
        }
        // partial is cleared even for a blank segment, so its pending text is then discarded.
        session.partial = null;
    }
}
