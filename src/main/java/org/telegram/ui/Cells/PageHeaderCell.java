package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

/** The header of an edited page: active while its title is being edited. */
public class PageHeaderCell extends FrameLayout {
    public boolean active;

    public PageHeaderCell(Context context) {
        super(context);
    }

    public boolean isActive() {
        return active;
    }
}
