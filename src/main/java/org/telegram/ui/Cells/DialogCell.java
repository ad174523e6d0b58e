package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

/** A row of the chat list for one dialog; a selectable row toggles its selection on tap. */
public class DialogCell extends FrameLayout {
    public boolean selectable;
    public long dialogId;

    public DialogCell(Context context) {
        super(context);
    }

    /** The screen the row is shown in. */
    public p2_2 delegate;
    /** A line shown in place of the last message, or null for the message. */
    public String customMessage;

    public void setDialogCellDelegate(p2_2 delegate) {
        this.delegate = delegate;
    }

    /** Sets the line shown in place of the last message, without laying the row out again. */
    public void setCustomMessageWithoutRebuild(String message) {
        customMessage = message;
    }

    public long getDialogId() {
        return dialogId;
    }
}
