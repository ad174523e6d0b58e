package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

/** One page of a chat's media pager. */
public class MediaPage extends FrameLayout {
    public MediaPage(Context context) {
        super(context);
    }
}
