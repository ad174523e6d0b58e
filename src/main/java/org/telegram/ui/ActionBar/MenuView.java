package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.FrameLayout;

/** A menu that slides in over the tabs panel as its progress goes from 0 (hidden) to 1 (shown). */
public class MenuView extends FrameLayout {
    public float progress;

    public MenuView(Context context) {
        super(context);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        setAlpha(progress);
        setTranslationY((1.0f - progress) * getHeight());
        setVisibility(progress > 0 ? VISIBLE : INVISIBLE);
    }
}
