package app.delegate;

/** Told when the video output is ready to show frames. */
public interface ReadyListener {
    void onReady();
}
