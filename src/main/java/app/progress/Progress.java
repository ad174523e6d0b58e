package app.progress;

import android.view.View;

/** Shows that a dialog button's request runs: the button dims and takes no taps until end(). */
public class Progress {
    public final View button;

    public Progress(View button) {
        this.button = button;
    }

    public void begin() {
        if (button != null) {
            button.setEnabled(false);
            button.setAlpha(0.5f);
        }
    }

    public void end() {
        if (button != null) {
            button.setEnabled(true);
            button.setAlpha(1f);
        }
    }
}
