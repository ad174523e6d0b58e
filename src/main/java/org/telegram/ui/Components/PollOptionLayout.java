package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.ui.Cells.ReactionMessageCell;

/** A list row that holds one message cell. */
public class PollOptionLayout extends FrameLayout {
    public ReactionMessageCell cell;

    public PollOptionLayout(Context context) {
        super(context);
    }
}
