/*
 * A fixed-height option row: bind puts a RowItem's title at the start and its value at the end,
 * and onDraw draws an inset divider along the bottom edge when asked.
 */
package org.telegram.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.LayoutHelper;

/** A row showing an option (RowItem): title at the start, value at the end, a divider below when asked. */
public class RowView extends FrameLayout {
    public final TextView titleView;
    public final TextView valueView;
    public boolean needDivider;
    private final Paint dividerPaint = new Paint();

    public RowView(Context context) {
        super(context);
        // FrameLayout skips onDraw by default; without this the divider would never be drawn.
        setWillNotDraw(false);
        dividerPaint.setColor(0x1F000000);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // The title hugs the left edge with a 21dp margin, and the value below hugs the right edge
        // with the same margin, both centered vertically.
        addView(titleView, LayoutHelper.createFrame(-2, -2, Gravity.LEFT | Gravity.CENTER_VERTICAL, 21, 0, 0, 0));
        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        addView(valueView, LayoutHelper.createFrame(-2, -2, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, 21, 0));
    }

    public void bind(RowItem item, boolean divider) {
        titleView.setText(item.title);
        valueView.setText(item.value);
        needDivider = divider;
        // Redraws so that a change of needDivider from one bind to the next shows up at once.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent, but the height is always exactly 50dp, whatever height the
        // parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(50), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // The line runs from the 21dp title inset to the right edge, one pixel above the
            // bottom, so it lines up under the title text.
            canvas.drawLine(AndroidUtilities.dp(21), getHeight() - 1, getWidth(), getHeight() - 1, dividerPaint);
        }
    }
}
