package org.telegram.ui.ActionBar;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A header with two title texts (the second takes part in a swap, gridAnimating while it runs), a
 * view that fades in over them and a secondary view. It is shown by visibilityProgress: 0 hidden,
 * 1 shown.
 */
public class KeyedAvatarView extends FrameLayout {
    public final TableGrid[] tableGrids = new TableGrid[2];
    public View fadeView;
    public View secondaryView;
    public boolean gridAnimating;
    public float visibilityProgress = 1f;

    public KeyedAvatarView(Context context) {
        super(context);
    }

    /** Applies visibilityProgress: the alpha, and GONE once fully hidden. */
    public void updateVisibility() {
        setAlpha(visibilityProgress);
        setVisibility(visibilityProgress > 0f ? View.VISIBLE : View.GONE);
    }
}
