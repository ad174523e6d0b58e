package org.telegram.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.CheckBoxView;
import org.telegram.ui.Components.RadioButton;

/** A gift row: a radio button (chosen), a check box (pending) and the gift's title, with a divider below unless it is the last. */
public class GiftRowView extends FrameLayout {
    public RadioButton radioButton;
    public CheckBoxView checkBox;
    public TextView textView;
    public GiftItem item;
    public boolean needDivider;
    private final Paint dividerPaint = new Paint();

    public GiftRowView(Context context) {
        super(context);
        setWillNotDraw(false);
        dividerPaint.setColor(0x1F000000);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(50) + (needDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            canvas.drawLine(AndroidUtilities.dp(61), getHeight() - 1, getWidth(), getHeight() - 1, dividerPaint);
        }
    }
}
