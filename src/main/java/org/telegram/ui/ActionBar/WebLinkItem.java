package org.telegram.ui.ActionBar;

import android.graphics.RectF;

/** One row of a WebLinksPanel: a kept page, where the row is drawn, how far it is swiped, and its button. */
public class WebLinkItem {
    public final WebOpenParams params;
    public final WebLinkButton button;
    public final RectF bounds = new RectF();
    public float swipeOffset;

    public WebLinkItem(WebOpenParams params, WebLinkButton button) {
        this.params = params;
        this.button = button;
    }
}
