package app.screens;

/** A screen that shows one of several modes; setMode switches and tells the listener. */
public class ModeScreen {
    public interface ModeListener {
        void onModeChanged(int mode);
    }

    public int mode;
    public ModeListener listener;

    public void setMode(int mode) {
        if (this.mode == mode) {
            return;
        }
        this.mode = mode;
        if (listener != null) {
            listener.onModeChanged(mode);
        }
    }
}
