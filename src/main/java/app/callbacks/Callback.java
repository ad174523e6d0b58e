package app.callbacks;

/** Follows something's life: set up, started, paused, resumed, stopped, finished, closed and released. */
public interface Callback {
    void onInit();

    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void onFinish();

    void onEnd();

    void onError(int code);

    void onClose();

    void onDetach();

    void onDismiss();

    void onRelease();
}
