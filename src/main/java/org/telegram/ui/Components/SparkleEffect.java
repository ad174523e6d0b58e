package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;

import org.telegram.messenger.AndroidUtilities;

/**
 * A shine that runs along the outline of a rounded rectangle, drawn with the stroke paint. It
 * shines while started; stop() lets it fade out over FADE_MS (startTime, endTime: the run's
 * bounds in uptime ms, -1 when not set).
 */
public class SparkleEffect {
    public static final long PERIOD_MS = 1600;
    public static final long FADE_MS = 300;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean started;
    public long startTime = -1;
    public long endTime = -1;
    private final RectF bounds = new RectF();
    private float radius;
    private int[] colors = new int[]{0, 0, 0, 0};
    private final Matrix matrix = new Matrix();
    private LinearGradient gradient;

    public SparkleEffect() {
        paint.setStyle(Paint.Style.STROKE);
    }

    /** Running: a stop was asked and its fade is under way. */
    public boolean isRunning() {
        return startTime >= 0 && endTime < 0;
    }

    public boolean isFinishing() {
        return endTime >= 0 && SystemClock.uptimeMillis() < endTime;
    }

    public void stop() {
        long now = SystemClock.uptimeMillis();
        if (startTime < 0) {
            startTime = now;
        }
        endTime = now + FADE_MS;
        started = false;
    }

    /** Base, two mid and the peak colour of the shine. */
    public void setColors(int base, int mid1, int mid2, int peak) {
        if (colors[0] != base || colors[1] != mid1 || colors[2] != mid2 || colors[3] != peak) {
            colors = new int[]{base, mid1, peak, mid2, base};
            gradient = null;
        }
    }

    public void setBounds(RectF rect) {
        if (!bounds.equals(rect)) {
            bounds.set(rect);
            gradient = null;
        }
    }

    public void setRadius(int radiusDp) {
        radius = AndroidUtilities.dp(radiusDp);
    }

    public void draw(Canvas canvas) {
        if (bounds.isEmpty()) {
            return;
        }
        if (gradient == null) {
            gradient = new LinearGradient(0, 0, bounds.width(), 0, colors, null, Shader.TileMode.CLAMP);
        }
        long now = SystemClock.uptimeMillis();
        float t = (now % PERIOD_MS) / (float) PERIOD_MS;
        matrix.reset();
        matrix.setTranslate(bounds.left - bounds.width() + t * bounds.width() * 2, 0);
        gradient.setLocalMatrix(matrix);
        paint.setShader(gradient);
        float alpha = 1f;
        if (endTime >= 0) {
            alpha = Math.max(0f, Math.min(1f, (endTime - now) / (float) FADE_MS));
        }
        paint.setAlpha((int) (255 * alpha));
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }
}
