package org.telegram.ui.Wallet;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * The shimmering outline of a pending transfer card: a light band sweeps along the card's edge
 * (the path, when usePath) until {@link #stop}; then it fades out over 350 ms.
 */
public final class CardBorderDrawable {
    public final WalletTransferCard card;
    public final ThemeResourceProvider resourcesProvider;
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF area = new RectF();
    /** How long after it is made the sweep starts, in ms. */
    public long delay;
    /** The stroke is strokeFactor times as wide at the band as elsewhere. */
    public float strokeFactor = 1f;
    public Path path;
    public boolean usePath;
    /** When the fade-out began and ends (uptime ms); -1 while not stopping. */
    public long stopStartTime = -1L;
    public long stopEndTime = -1L;
    private final long createdAt = SystemClock.elapsedRealtime();
    private int[] strokeColors = {0, 0, 0};
    private int[] fillColors = {0, 0, 0};

    public CardBorderDrawable(WalletTransferCard card, ThemeResourceProvider resourcesProvider) {
        this.card = card;
        this.resourcesProvider = resourcesProvider;
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /** The fill's edge and band colours, then the stroke's. */
    public void setColors(int fillEdge, int fillBand, int strokeEdge, int strokeBand) {
        fillColors = new int[]{fillEdge, fillBand, fillEdge};
        strokeColors = new int[]{strokeEdge, strokeBand, strokeEdge};
        strokePaint.setShader(new LinearGradient(0, 0, AndroidUtilities.dp(80), 0, strokeColors, new float[]{0, .5f, 1}, Shader.TileMode.CLAMP));
        fillPaint.setShader(new LinearGradient(0, 0, AndroidUtilities.dp(80), 0, fillColors, new float[]{0, .5f, 1}, Shader.TileMode.CLAMP));
    }

    public void setArea(RectF rect) {
        area.set(rect);
    }

    public void stop() {
        if (stopStartTime < 0) {
            stopStartTime = SystemClock.elapsedRealtime();
            stopEndTime = stopStartTime + 350L;
        }
    }

    public boolean isStopping() {
        long now = SystemClock.elapsedRealtime();
        return stopStartTime >= 0 && now < stopEndTime;
    }

    public boolean isStopped() {
        return stopEndTime >= 0 && SystemClock.elapsedRealtime() >= stopEndTime;
    }

    public void draw(Canvas canvas) {
        if (isStopped()) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long t = now - createdAt - delay;
        if (t < 0) {
            card.cell.invalidate();
            return;
        }
        float alpha = 1f;
        if (stopStartTime >= 0) {
            alpha = Math.max(0f, 1f - (now - stopStartTime) / 350f);
        }
        // The band crosses the card (and a band's width past it) once every 1.2 s.
        float span = area.width() + AndroidUtilities.dp(160);
        float x = area.left - AndroidUtilities.dp(80) + (t % 1200L) / 1200f * span;
        matrix.setTranslate(x, 0);
        strokePaint.getShader().setLocalMatrix(matrix);
        fillPaint.getShader().setLocalMatrix(matrix);
        strokePaint.setAlpha((int) (255 * alpha));
        fillPaint.setAlpha((int) (255 * alpha));
        float width = strokePaint.getStrokeWidth();
        strokePaint.setStrokeWidth(width * strokeFactor / 2f + width / 2f);
        if (usePath && path != null) {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        } else {
            float r = AndroidUtilities.dp(16);
            canvas.drawRoundRect(area, r, r, fillPaint);
            canvas.drawRoundRect(area, r, r, strokePaint);
        }
        strokePaint.setStrokeWidth(width);
        card.cell.invalidate();
    }
}
