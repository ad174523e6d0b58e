package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** The view that shows a poll message of a dialog; closing the poll edits that message. */
public class PollHostView extends FrameLayout {
    public final long dialogId;

    public PollHostView(Context context, long dialogId) {
        super(context);
        this.dialogId = dialogId;
    }
}
