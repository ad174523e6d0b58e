/*
 * Draws a ring of diameter size at the view's centre, in checkedColor when checked and in color
 * otherwise. When checked it also draws a filled dot of half the radius. Setters store their
 * values and invalidate.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/** A round radio button that draws its checked state. */
public class RadioButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int size = AndroidUtilities.dp(16);
    private boolean checked;
    private int color = 0xff8a8a8a, checkedColor = 0xff3a8ee6;

    public RadioButton(Context context) {
        super(context);
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    public void setColor(int color, int checkedColor) {
        this.color = color;
        this.checkedColor = checkedColor;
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
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2f;
        // Style and width are set again on every draw, because the shared paint is left as FILL
        // after a checked dot is drawn.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(AndroidUtilities.dp(2));
        paint.setColor(checked ? checkedColor : color);
        // The stroke is centred on the path, so pulling the radius in by 1dp keeps the 2dp stroke
        // inside the diameter.
        canvas.drawCircle(cx, cy, r - AndroidUtilities.dp(1), paint);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, r / 2f, paint);
        }
    }
}
