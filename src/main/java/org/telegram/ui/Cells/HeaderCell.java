package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

/** A section header row: one line of accent-coloured text. */
public class HeaderCell extends FrameLayout {
    public HeaderCell(Context context, int padding) {
        super(context);
    }
}
