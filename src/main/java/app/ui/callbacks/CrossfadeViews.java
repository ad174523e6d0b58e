package app.ui.callbacks;

import android.view.View;

/** Two views that cross-fade: views[0] the one coming in, views[1] the one going. */
public class CrossfadeViews {
    public final View[] views;

    public CrossfadeViews(View in, View out) {
        this.views = new View[]{in, out};
    }
}
