/*
 * A wheel holding one value between minValue and maxValue. valueAt finds the value a number of
 * rows away, wrapping past the ends when enabled. Vertical drags are turned into whole-row steps,
 * and each step that changes the value calls onValueChanged. onDraw paints itemCount rows with the
 * picked value in the middle and its neighbours faded, and onMeasure fixes the height at 40dp per
 * row. Both bounds start at 0, so set them before setValue: a value set earlier is clamped to 0.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A wheel that picks one of a range of numbers: a drag moves it a row at a time. */
public class NumberPicker extends LinearLayout {

    private final ThemeResourceProvider resourcesProvider;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int minValue, maxValue, value, itemCount = 3;
    private boolean wrapSelectorWheel;
    private int allItemsCount, textOffset;
    private ma0 formatter;
    private float lastY;

    public NumberPicker(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        setWillNotDraw(false);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(AndroidUtilities.dp(18));
        textPaint.setColor(0xff000000);
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // Only the new minimum is enforced here; the maximum is not checked.
        if (value < minValue) {
            value = minValue;
        }
        invalidate();
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (value > maxValue) {
            value = maxValue;
        }
        invalidate();
    }

    public void setValue(int value) {
        // The value is clamped to the current bounds. If minValue exceeds maxValue, the result is
        // minValue.
        this.value = Math.max(minValue, Math.min(maxValue, value));
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public void setWrapSelectorWheel(boolean wrap) {
        wrapSelectorWheel = wrap;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /** How many rows the wheel shows, the picked one in the middle. */
    public void setItemCount(int count) {
        itemCount = count;
        requestLayout();
    }

    /** How many values the wheel holds in all (24 hours, 60 minutes), for its wrapping. */
    public void setAllItemsCount(int count) {
        allItemsCount = count;
    }

    /** Moves the text sideways by the given px. */
    public void setTextOffset(int offset) {
        textOffset = offset;
        invalidate();
    }

    public void setFormatter(ma0 formatter) {
        this.formatter = formatter;
        invalidate();
    }

    /** Each change of the value by the user. */
    protected void onValueChanged(int oldValue, int value) {
    }

    /** The value a number of rows away from the picked one, or null past an end that doesn't wrap. */
    private Integer valueAt(int offset) {
        int v = value + offset;
        // For example, with allItemsCount unset, minValue 0 and maxValue 59 give a range of 60; a
        // set allItemsCount takes priority.
        int range = allItemsCount > 0 ? allItemsCount : maxValue - minValue + 1;
        if (v < minValue || v > maxValue) {
            if (!wrapSelectorWheel || range <= 0) {
                return null;
            }
            // For example, value 58 with offset 3 gives 61, which wraps to 0 + floorMod(61, 60) =
            // 1. Value 0 with offset -1 wraps to 59.
            v = minValue + Math.floorMod(v - minValue, range);
        }
        return v;
    }

    private void step(int delta) {
        Integer next = valueAt(delta);
        // A null at a non-wrapping end, or an unchanged value, leaves the state alone and fires no
        // callback.
        if (next != null && next != value) {
            int old = value;
            value = next;
            invalidate();
            onValueChanged(old, value);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is measured as the parent asks, while the height is forced to 40dp for each
        // shown row.
        int height = AndroidUtilities.dp(40) * itemCount;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rowHeight = AndroidUtilities.dp(40);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A downward drag steps back one value for each full row. lastY moves by exactly one
            // row per step, so the remainder carries over: with a 120px row, a 250px drag makes
            // two steps and keeps 10px.
            while (event.getY() - lastY > rowHeight) {
                step(-1);
                lastY += rowHeight;
            }
            while (lastY - event.getY() > rowHeight) {
                step(1);
                lastY -= rowHeight;
            }
        }
        // The view returns true for every event so that it keeps receiving the moves of the
        // gesture that began with ACTION_DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Row height comes from the actual height, and Math.max keeps an itemCount of 0 from
        // dividing by zero.
        float rowHeight = getHeight() / (float) Math.max(1, itemCount);
        int half = itemCount / 2;
        int alpha = textPaint.getAlpha();
        for (int i = -half; i <= half; i++) {
            Integer v = valueAt(i);
            if (v == null) {
                continue;
            }
            String text = formatter != null ? formatter.e(v) : String.valueOf(v);
            // The middle row is drawn at the paint's alpha, and the other rows at a third of it.
            textPaint.setAlpha(i == 0 ? alpha : alpha / 3);
            // Subtracting half of ascent plus descent centres the text's glyphs vertically in its
            // row rather than placing the baseline at the centre.
            float y = (i + half) * rowHeight + rowHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, getWidth() / 2f + textOffset, y, textPaint);
        }
        // The original alpha is restored so the colour from setTextColor keeps its alpha for the
        // next draw.
        textPaint.setAlpha(alpha);
    }
}
