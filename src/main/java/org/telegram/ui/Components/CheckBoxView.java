/*
 * Draws a round check box of a fixed dp size centred in the view: checked shows a filled circle
 * with a two-segment mark, unchecked shows a thin ring only while drawUnchecked is on, and
 * otherwise nothing. Each setter stores its value and invalidates, so onDraw paints from the
 * current fields; colours keep built-in defaults until setColors replaces them from the theme.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A round check box of the given size in dp. */
public class CheckBoxView extends View {
    public final int size;
    private final ThemeResourceProvider resourcesProvider;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both start false, so a new box draws nothing until it is checked or told to draw its
     * unchecked ring.
     */
    private boolean checked, drawUnchecked;
    private int backgroundType;
    private int backgroundColor = 0xff3a8ee6, checkColor = 0xffffffff, borderColor = 0xff8a8a8a;

    public CheckBoxView(int size, Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.size = size;
        this.resourcesProvider = resourcesProvider;
    }

    public void setDrawUnchecked(boolean drawUnchecked) {
        this.drawUnchecked = drawUnchecked;
        invalidate();
    }

    /** The kind of background under the box (an arc of a given style, -1 none). */
    public void setDrawBackgroundAsArc(int type) {
        backgroundType = type;
        invalidate();
    }

    /**
     * Theme keys, -1 for none (the default colour stays): the checked box's fill, its ring while
     * unchecked, and the check mark.
     */
    public void setColors(int backgroundKey, int ringKey, int checkKey) {
        if (backgroundKey >= 0) {
            this.backgroundColor = org.telegram.ui.ActionBar.Theme.getColor(backgroundKey, resourcesProvider);
        }
        if (ringKey >= 0) {
            this.borderColor = org.telegram.ui.ActionBar.Theme.getColor(ringKey, resourcesProvider);
        }
        if (checkKey >= 0) {
            this.checkColor = org.telegram.ui.ActionBar.Theme.getColor(checkKey, resourcesProvider);
        }
        invalidate();
    }

    public void setChecked(boolean checked, boolean animated) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius comes from size, not from the view's bounds, so a view smaller than dp(size)
        // clips the circle.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = AndroidUtilities.dp(size) / 2f;
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(backgroundColor);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(AndroidUtilities.dp(2));
            paint.setColor(checkColor);
            // The mark scales with r: for r = 12 it goes from (cx - 6, cy) to (cx - 1.5, cy + 4)
            // and up to (cx + 6, cy - 4).
            canvas.drawLine(cx - r / 2, cy, cx - r / 8, cy + r / 3, paint);
            canvas.drawLine(cx - r / 8, cy + r / 3, cx + r / 2, cy - r / 3, paint);
        } else if (drawUnchecked) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(AndroidUtilities.dp(1.5f));
            paint.setColor(borderColor);
            // Shrinking the radius by 1dp keeps the outer edge of the 1.5dp ring inside the circle
            // the checked fill covers.
            canvas.drawCircle(cx, cy, r - AndroidUtilities.dp(1), paint);
        }
    }
}
