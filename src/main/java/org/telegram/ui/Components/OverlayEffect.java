package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A dimming disc drawn over a view around its centre (the canvas is translated there): it grows
 * and darkens with progress, 0 to 1, until it covers the view.
 */
public class OverlayEffect {
    public final View view;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlayEffect(View view) {
        this.view = view;
        paint.setColor(0xff000000);
    }

    public void draw(Canvas canvas, float progress) {
        float radius = (float) Math.hypot(view.getWidth(), view.getHeight()) / 2f * progress;
        paint.setAlpha((int) (0x66 * progress));
        canvas.drawCircle(0, 0, radius, paint);
    }
}
