package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

import org.telegram.messenger.AndroidUtilities;

/** A text field whose cursor colour, width and height can be set. */
public class EditTextBoldCursor extends EditText {
    private final GradientDrawable cursorDrawable = new GradientDrawable();
    /** What the text view draws as its cursor: the shape, through drawCursor, where the view puts it. */
    private final Drawable cursorHook = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            if (!allowDrawCursor) {
                return;
            }
            cursorDrawable.setBounds(getBounds());
            drawCursor(canvas, cursorDrawable);
        }

        @Override
        public int getIntrinsicWidth() {
            return cursorDrawable.getIntrinsicWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return cursorDrawable.getIntrinsicHeight();
        }

        @Override
        public void setAlpha(int alpha) {
            cursorDrawable.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            cursorDrawable.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };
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
        setTextCursorDrawable(cursorHook);
    }

    /** Draws the cursor's shape where the text view puts the cursor; a field may move or reshape it first. */
    public void drawCursor(Canvas canvas, GradientDrawable cursorDrawable) {
        cursorDrawable.draw(canvas);
    }

    /** Whether the cursor is drawn; off while the field's container animates. */
    public boolean allowDrawCursor = true;

    public void setAllowDrawCursor(boolean allow) {
        allowDrawCursor = allow;
        invalidate();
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

    /** Tints the text selection handles. */
    public void setHandlesColor(int color) {
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            android.graphics.PorterDuffColorFilter filter = new android.graphics.PorterDuffColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
            for (android.graphics.drawable.Drawable handle : new android.graphics.drawable.Drawable[]{getTextSelectHandle(), getTextSelectHandleLeft(), getTextSelectHandleRight()}) {
                if (handle != null) {
                    handle.setColorFilter(filter);
                }
            }
        }
    }
}
