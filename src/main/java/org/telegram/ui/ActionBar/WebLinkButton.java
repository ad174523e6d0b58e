package org.telegram.ui.ActionBar;

import android.graphics.drawable.Drawable;

/** The button at the end of a WebLinksPanel row; its icon bounds are relative to the row, 24dp down. */
public class WebLinkButton {
    public final Drawable iconDrawable;

    public WebLinkButton(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
    }
}
