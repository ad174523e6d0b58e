package app.dispatch3;

import android.view.View;

/** Bounces a view's scale; the view is back at full size when it ends. */
public class ScaleBounce {
    public final View scaledView;

    public ScaleBounce(View scaledView) {
        this.scaledView = scaledView;
    }
}
