package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

/**
 * Stand-in for the animation player of a raw (Lottie JSON) resource: it keeps the resource id,
 * size and play state that its callers set, and draws a plain placeholder, a white diamond that
 * swells once per play (no Lottie renderer is rebuilt here).
 */
public class RawAnimationDrawable extends Drawable {
    public final int rawRes;
    public final int width;
    public final int height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private View parent;
    private int repeatCount = -1;
    private boolean running;
    private long startTime;
    private float progress;

    public RawAnimationDrawable(int rawRes, int width, int height, boolean precache, Object options) {
        this.rawRes = rawRes;
        this.width = width;
        this.height = height;
        paint.setColor(0xffffffff);
    }

    /** The view that redraws while it plays. */
    public void attach(View view) {
        parent = view;
    }

    /** How many more times it plays after the first (-1 for ever). */
    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    /** Goes to a frame (0..1) of the animation, ready to play. */
    public void prepare(boolean reset, float frameProgress) {
        progress = frameProgress;
    }

    /** prepare and start under the names a sheet's header animation is replayed by. */
    public void setProgress(float frameProgress) {
        prepare(false, frameProgress);
    }

    public void play() {
        start();
    }

    public void start() {
        running = true;
        startTime = SystemClock.uptimeMillis() - (long) (progress * 1000);
        invalidateSelf();
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float swell = 1f;
        if (running) {
            float t = (SystemClock.uptimeMillis() - startTime) / 1000f;
            if (repeatCount >= 0 && t >= repeatCount + 1) {
                running = false;
                progress = 1f;
            } else {
                progress = t % 1f;
                swell = 1f + 0.1f * (float) Math.sin(Math.PI * progress);
                if (parent != null) {
                    parent.postInvalidateOnAnimation();
                }
            }
        }
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        float rx = b.width() * 0.35f * swell;
        float ry = b.height() * 0.42f * swell;
        path.rewind();
        path.moveTo(cx, cy - ry);
        path.lineTo(cx + rx, cy);
        path.lineTo(cx, cy + ry);
        path.lineTo(cx - rx, cy);
        path.close();
        canvas.drawPath(path, paint);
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
