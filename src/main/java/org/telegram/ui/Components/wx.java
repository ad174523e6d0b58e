/*
 * Draws a two-tab switch and reports taps on it. setTabs stores the two labels and the spoken
 * description, and setSelected stores a clamped position, both asking for a redraw. onDraw reads
 * that position twice: it slides the pill by position times half the width, and it colours
 * whichever label the pill is nearer. On a finger lift, the half of the view that was touched
 * picks the index that goes to r, whatever the pill shows.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.d10;

/**
 * Two tabs side by side with a pill under the selected one. a paints the background and b the
 * pill; d is the colour of an unselected label and e of the selected one. A tap hands the tab's
 * index (0 or 1) to r.
 */
public class wx extends View {
    public final Paint a = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint b = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int d;
    public int e;
    public d10 r;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private CharSequence first = "";
    private CharSequence second = "";
    /** Where the pill stands: 0 under the first tab, 1 under the second. */
    private float selected;

    public wx(Context context) {
        super(context);
        textPaint.setTextSize(AndroidUtilities.dp(14));
        textPaint.setTypeface(AndroidUtilities.getMediumTypeface());
    }

    public void setTabs(CharSequence first, CharSequence second) {
        this.first = first;
        this.second = second;
        setContentDescription(TextUtils.concat(first, ", ", second));
        invalidate();
    }

    public void setSelected(float position) {
        // Fractions place the pill between the tabs, so a caller can slide it step by step: 0.5
        // centres it, while 1.4 becomes 1 and -0.2 becomes 0.
        selected = Math.max(0f, Math.min(1f, position));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The tab is chosen by half of the width: at width 200, x 99 gives 0 and x 100 gives
            // 1.
            int index = event.getX() < getWidth() / 2f ? 0 : 1;
            if (r != null) {
                r.a(index);
            }
            // performClick runs any click listener set on the view and sends the accessibility
            // click event, after r has the index.
            performClick();
        }
        // The view consumes every action, ACTION_DOWN included; without that it would not be sent
        // the ACTION_UP that picks a tab.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, h / 2f, h / 2f, a);
        float inset = AndroidUtilities.dp(3);
        float half = w / 2f;
        // Pill rect, e.g. width 200, inset 6 and selected 0.5: half 100, left 6 + 50 = 56, right
        // 100 - 6 + 50 = 144.
        rect.set(inset + selected * half, inset, half - inset + selected * half, h - inset);
        canvas.drawRoundRect(rect, (h - 2 * inset) / 2f, (h - 2 * inset) / 2f, b);
        // The active colour flips at 0.5, so during a slide only one label is ever highlighted.
        drawLabel(canvas, first, half / 2f, selected < 0.5f);
        drawLabel(canvas, second, half + half / 2f, selected >= 0.5f);
    }

    private void drawLabel(Canvas canvas, CharSequence text, float centerX, boolean active) {
        textPaint.setColor(active ? e : d);
        // Each label is cut with an ellipsis to fit half the width minus 16dp.
        CharSequence shown = TextUtils.ellipsize(text, textPaint, getWidth() / 2f - AndroidUtilities.dp(16), TextUtils.TruncateAt.END);
        float width = textPaint.measureText(shown, 0, shown.length());
        // The baseline puts the text's visual middle on the view's middle.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(shown, 0, shown.length(), centerX - width / 2f, baseline, textPaint);
    }
}
