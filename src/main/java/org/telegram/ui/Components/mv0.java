package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** Bars whose heights (c, fractions of the view's height) move from e to d; drawn side by side. */
public class mv0 extends View {
    public float[] c;
    public float[] d;
    public float[] e;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public mv0(Context context, int count) {
        super(context);
        c = new float[count];
        d = new float[count];
        e = new float[count];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (c.length == 0) {
            return;
        }
        float width = getWidth() / (float) c.length;
        for (int i = 0; i < c.length; i++) {
            canvas.drawRect(i * width, getHeight() * (1f - c[i]), (i + 1) * width - 1, getHeight(), paint);
        }
    }
}
