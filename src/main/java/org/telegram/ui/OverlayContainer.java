package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

/** The layer above the activity's fragment stack where full-screen overlays are shown. */
public class OverlayContainer extends FrameLayout {
    public OverlayContainer(Context context) {
        super(context);
    }

    /** Removes the overlays shown, fading them out first when animated. */
    public void close(boolean animated) {
        if (!animated || getChildCount() == 0) {
            removeAllViews();
            return;
        }
        animate().alpha(0f).setDuration(200).withEndAction(() -> {
            removeAllViews();
            setAlpha(1f);
        }).start();
    }
}
