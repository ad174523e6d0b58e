/*
 * Draws an outlined box around its child field, with a label placed on the outline's top edge. The
 * 8dp top padding pushes the child below the outline's top line. e hooks the field so that focus
 * changes redraw the box, and onDraw picks the colour and stroke width from the field's current
 * focus.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ResourcesProvider;

/**
 * A rounded outline around an input field with its label set in the top border; the outline
 * takes the accent colour while the attached field has focus.
 */
public class va0 extends FrameLayout {
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private CharSequence label = "";
    private EditText field;
    private boolean forceCenter;
    private int leftPadding;

    public va0(Context context, ResourcesProvider resourcesProvider) {
        super(context);
        // FrameLayout skips onDraw by default, so without this neither the outline nor the label
        // would appear.
        setWillNotDraw(false);
        outlinePaint.setStyle(Paint.Style.STROKE);
        labelPaint.setTextSize(AndroidUtilities.dp(13));
        setPadding(0, AndroidUtilities.dp(8), 0, 0);
    }

    public void setText(CharSequence text) {
        label = text == null ? "" : text;
        invalidate();
    }

    public void setForceForceUseCenter(boolean center) {
        forceCenter = center;
    }

    public void setLeftPadding(int padding) {
        leftPadding = padding;
    }

    /** Follows the focus of the given field (without taking its focus listener). */
    public void e(EditText field) {
        this.field = field;
        // A global listener fires when focus moves anywhere in the window, not only into or out of
        // this field, so the box redraws on every such change and onDraw checks hasFocus itself.
        field.getViewTreeObserver().addOnGlobalFocusChangeListener((oldFocus, newFocus) -> invalidate());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean focused = field != null && field.hasFocus();
        int color = focused ? 0xFF3A8DDE : 0xFF9A9A9A;
        outlinePaint.setColor(color);
        outlinePaint.setStrokeWidth(AndroidUtilities.dp(focused ? 2 : 1));
        float top = AndroidUtilities.dp(8);
        rect.set(AndroidUtilities.dp(1), top, getWidth() - AndroidUtilities.dp(1), getHeight() - AndroidUtilities.dp(1));
        canvas.drawRoundRect(rect, AndroidUtilities.dp(6), AndroidUtilities.dp(6), outlinePaint);
        labelPaint.setColor(color);
        // When centred, the label starts at half the width left over beside its text; otherwise it
        // starts 12dp plus leftPadding from the left edge.
        float x = forceCenter ? (getWidth() - labelPaint.measureText(label, 0, label.length())) / 2f : AndroidUtilities.dp(12) + leftPadding;
        // The baseline sits 4dp below the outline's top line at 8dp, so the 13dp text crosses the
        // border.
        canvas.drawText(label, 0, label.length(), x, top + AndroidUtilities.dp(4), labelPaint);
    }
}
