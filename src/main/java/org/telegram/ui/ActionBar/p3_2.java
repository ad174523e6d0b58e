package org.telegram.ui.ActionBar;

/** Gets the outcome of a speech recognition run. */
public interface p3_2 {
    /** What was heard, as text. */
    void onTranscript(String text);

    /** Why nothing was heard, ready to show. */
    void onError(String message);
}
