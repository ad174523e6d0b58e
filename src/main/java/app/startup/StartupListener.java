package app.startup;

/** Told when the app's start begins, and asked to record when it did. */
public interface StartupListener {
    void onStart();

    void markElapsedTime();
}
