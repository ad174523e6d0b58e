package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

/**
 * The recording dot: a filled circle in b's colour. While recording (e false) it blinks, its
 * alpha d going down and up once a second and redrawing a, the view it sits in; paused (e true)
 * it stays fully opaque.
 */
public class bg0 extends Drawable {
    public final View a;
    public final Paint b = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int d = 255;
    public boolean e;

    public bg0(View parent) {
        this.a = parent;
    }

    @Override
    public void draw(Canvas canvas) {
        float radius = Math.min(getBounds().width(), getBounds().height()) / 2f;
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), radius * 0.5f, b);
        if (e) {
            d = 255;
            return;
        }
        double phase = (SystemClock.elapsedRealtime() % 1000L) / 1000.0 * 2 * Math.PI;
        d = (int) (255 * (0.6 + 0.4 * Math.cos(phase)));
        if (a != null) {
            a.invalidate();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        b.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        b.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
