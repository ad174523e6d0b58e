package org.telegram.ui.Components.voip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** Draws a moving point (g3_2) as a dot where it is now. */
public class s2_2 extends View {
    public final g3_2 point;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public s2_2(Context context, g3_2 point) {
        super(context);
        this.point = point;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(point.g, point.h, getResources().getDisplayMetrics().density * 4, paint);
    }
}
