/*
 * Holds a playback position in milliseconds and asks for a redraw each time setProgress stores a
 * new one.
 */
package app.tasks3;

import android.content.Context;
import android.view.View;

/** Shows a playback position, in milliseconds. */
public class ProgressView extends View {
    public long progress;

    public ProgressView(Context context) {
        super(context);
    }

    public void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }
}
