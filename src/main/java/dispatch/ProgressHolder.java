package dispatch;

import android.view.View;

/** Holds the view that shows a progress drawable, so the drawable's changes redraw it. */
public final class ProgressHolder {
    public final View progressView;

    public ProgressHolder(View progressView) {
        this.progressView = progressView;
    }
}
