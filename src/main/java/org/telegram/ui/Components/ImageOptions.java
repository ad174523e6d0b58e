package org.telegram.ui.Components;

/** A labelled info row: the text shown, its label, the value copied from it and display flags. */
public final class ImageOptions {
    public final Object text;
    public final String label;
    public final Object value;
    public final int flags;

    /** As an aggregated detection record (kind 29 in flags): how many detections, of which key, and their stats. */
    public int count;
    public Object key;
    public Object stats;

    public ImageOptions(int kind, boolean unused) {
        this(null, null, null, kind);
    }

    /** As the fade of a cut-off edge (kind 2): drawFrame() fades what lies under its rectangle. */
    public ImageOptions(int kind) {
        this(null, null, null, kind);
    }

    private android.graphics.Paint fadePaint;
    private android.graphics.LinearGradient fadeGradient;
    private int fadeSide = -1;
    private float fadeHeight;

    /**
     * Fades out the content already drawn under rect (in a layer), towards the side: 0 left, 1
     * top, 2 right, 3 bottom; alpha is the strength at the far edge.
     */
    public void drawFrame(android.graphics.Canvas canvas, android.graphics.RectF rect, int side, float alpha) {
        final boolean vertical = side == 1 || side == 3;
        final float length = vertical ? rect.height() : rect.width();
        if (fadePaint == null) {
            fadePaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            fadePaint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_OUT));
        }
        if (fadeGradient == null || fadeSide != side || fadeHeight != length) {
            final boolean towardsEnd = side == 2 || side == 3;
            fadeGradient = new android.graphics.LinearGradient(0, 0, vertical ? 0 : length, vertical ? length : 0,
                    towardsEnd ? 0 : 0xff000000, towardsEnd ? 0xff000000 : 0, android.graphics.Shader.TileMode.CLAMP);
            fadeSide = side;
            fadeHeight = length;
        }
        fadePaint.setShader(fadeGradient);
        fadePaint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, alpha))));
        canvas.save();
        canvas.translate(rect.left, rect.top);
        canvas.drawRect(0, 0, rect.width(), rect.height(), fadePaint);
        canvas.restore();
    }

    private android.graphics.Paint clearPaint;

    /**
     * The paint that wipes out what lies under it at alpha: the stretch beyond the fade edge of
     * side (drawFrame), where the content is gone entirely.
     */
    public android.graphics.Paint getPaint(float alpha, int side) {
        if (clearPaint == null) {
            clearPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            clearPaint.setColor(0xff000000);
            clearPaint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_OUT));
        }
        clearPaint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, alpha))));
        return clearPaint;
    }

    public ImageOptions(Object text, String label, Object value, int flags) {
        this.text = text;
        this.label = label;
        this.value = value;
        this.flags = flags;
    }
}
