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

    public long getDialogId() {
        return dialogId;
    }
}
