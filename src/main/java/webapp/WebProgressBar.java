/*
 * Stores a page load progress as given, without clamping, and requests a redraw each time it is
 * set.
 */
package webapp;

import android.content.Context;
import android.view.View;

/** A page load progress line. */
public class WebProgressBar extends View {
    public float loadProgress;

    public WebProgressBar(Context context) {
        super(context);
    }

    public void setLoadProgress(float progress) {
        loadProgress = progress;
        invalidate();
    }
}
