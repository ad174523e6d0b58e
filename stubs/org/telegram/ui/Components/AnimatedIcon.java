package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Stand-in for the messenger's Lottie animation drawable (a renderer of its native animation
 * library, which is not rebuilt): it keeps the raw animation resource and the frame it is set to,
 * and draws a plain placeholder, a solid rounded square over its bounds.
 */
public class AnimatedIcon extends Drawable {
    public final int rawRes;
    public final int width;
    public final int height;
    public int currentFrame;
    public View parentView;
    public boolean recycled;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnimatedIcon(int rawRes, int width, int height, boolean precache, int[] colorReplacement) {
        this.rawRes = rawRes;
        this.width = width;
        this.height = height;
        paint.setColor(0xffffffff);
    }

    public void setParentView(View view) {
        parentView = view;
    }

    public void setCurrentFrame(int frame, boolean async, boolean resetFrame) {
        currentFrame = frame;
    }

    public void recycle(boolean uiThread) {
        recycled = true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (recycled) {
            return;
        }
        Rect bounds = getBounds();
        float inset = bounds.width() * 0.3F;
        canvas.drawRoundRect(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset,
                inset / 3, inset / 3, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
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
