package org.telegram.ui.ActionBar;

import android.graphics.Bitmap;

/** What is kept of an open web page or mini app to show and reopen it: its target, title and a snapshot. */
public class WebOpenParams {
    public Object target;
    public String title;
    public Bitmap snapshot;

    public String getTitle() {
        return title;
    }
}
