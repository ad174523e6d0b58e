package app.overlays;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Holds one overlay view (childView) and the content it shows. */
public class OverlayContainer extends FrameLayout {
    public View childView;
    public Object pendingContent;

    public OverlayContainer(Context context) {
        super(context);
    }
}
