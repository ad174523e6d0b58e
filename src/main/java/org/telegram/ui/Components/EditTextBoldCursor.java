package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

import org.telegram.messenger.AndroidUtilities;

/** A text field whose cursor colour, width and height can be set. */
public class EditTextBoldCursor extends EditText {
    private final GradientDrawable cursorDrawable = new GradientDrawable();
    private int cursorColor = 0xff3390ec;
    private int cursorWidth = AndroidUtilities.dp(2);
    private int cursorSize = -1;

    public EditTextBoldCursor(Context context) {
        super(context);
        setBackground(null);
        updateCursor();
    }

    private void updateCursor() {
        cursorDrawable.setColor(cursorColor);
        cursorDrawable.setSize(cursorWidth, cursorSize > 0 ? cursorSize : (int) getTextSize());
        setTextCursorDrawable(cursorDrawable);
    }

    public void setCursorColor(int color) {
        cursorColor = color;
        updateCursor();
    }

    /** The cursor width, in px. */
    public void setCursorWidth(float width) {
        cursorWidth = (int) width;
        updateCursor();
    }

    /** The cursor height, in px. */
    public void setCursorSize(int size) {
        cursorSize = size;
        updateCursor();
    }
}
