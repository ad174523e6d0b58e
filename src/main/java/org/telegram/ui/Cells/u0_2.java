package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** A check cell's mark: a dot that grows as its state's c runs from 0 to 1. */
public class u0_2 extends View {
    public final t0_2 state;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public u0_2(Context context, t0_2 state) {
        super(context);
        this.state = state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f * state.c;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
