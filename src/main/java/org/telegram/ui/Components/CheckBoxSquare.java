/*
 * Draws a square checkbox by hand: onDraw reads h to choose between a grey outlined rounded box
 * and an accent-filled one with a white two-stroke tick. Changing h through a asks for a redraw
 * only when the value really changes, and both colours come from the theme provider given at
 * construction.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A square checkbox: an outlined box, filled in the accent colour with a tick when checked. */
public class CheckBoxSquare extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final ThemeResourceProvider resourcesProvider;
    /** Whether it is checked. */
    public boolean h;

    public CheckBoxSquare(Context context, ThemeResourceProvider resourcesProvider, boolean alert) {
        super(context);
        this.resourcesProvider = resourcesProvider;
    }

    /** Sets the checked state; the change shows at once. */
    public void a(boolean checked, boolean animated) {
        // An unchanged state returns early, so repeated calls with the same value cost no redraw.
        if (h != checked) {
            h = checked;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = AndroidUtilities.dp(2);
        // The box is inset by the stroke width on every side, so the half of the outline that
        // falls outside the path still stays inside the view.
        rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        float radius = AndroidUtilities.dp(3);
        if (h) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Theme.getColor(Theme.key_buttonAccent, resourcesProvider));
            canvas.drawRoundRect(rect, radius, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(0xffffffff);
            float w = rect.width();
            float h2 = rect.height();
            // The tick is placed by fractions of the box: with a 32-pixel rect starting at 4, it
            // runs from (10.4, 20) down to (17.44, 27.04) and then up to (29.6, 12.96).
            canvas.drawLine(rect.left + w * 0.2f, rect.top + h2 * 0.5f, rect.left + w * 0.42f, rect.top + h2 * 0.72f, paint);
            canvas.drawLine(rect.left + w * 0.42f, rect.top + h2 * 0.72f, rect.left + w * 0.8f, rect.top + h2 * 0.28f, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon, resourcesProvider));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
