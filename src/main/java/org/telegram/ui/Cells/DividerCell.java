/*
 * Measures to the full given width and to a height of its padding plus one pixel. It draws a
 * single horizontal line at the top padding edge in the theme's divider colour.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/** A one-pixel line across a list, with 8 dp of room above and below. */
public class DividerCell extends View {
    private final Paint paint = new Paint();

    public DividerCell(Context context) {
        super(context);
        setPadding(0, AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored: 8 dp + 8 dp + 1 px, which is 16 + 16 + 1 = 33 px at density
        // 2.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getPaddingTop() + getPaddingBottom() + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The colour is read on every draw, so a theme change shows at the next redraw.
        paint.setColor(Theme.getColor(Theme.key_divider));
        canvas.drawLine(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getPaddingTop(), paint);
    }
}
