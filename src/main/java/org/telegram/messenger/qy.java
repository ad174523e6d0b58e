/*
 * Fills its bounds with one rounded rectangle in a single paint whose colour and starting alpha
 * come from the constructor; setAlpha and setColorFilter change that paint for later draws.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** The outline placeholder of a document that is still loading: a rounded shape in one colour. */
public class qy extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public qy(int color, float alpha) {
        paint.setColor(color);
        // alpha is a 0..1 fraction scaled to 0..255; 0.5 gives 127 because the cast truncates
        // 127.5.
        paint.setAlpha((int) (255 * alpha));
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        // A sixth of the shorter side: 120 by 60 bounds give a radius of 10.
        float radius = Math.min(rect.width(), rect.height()) / 6f;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
