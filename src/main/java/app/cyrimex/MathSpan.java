package app.cyrimex;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/** A LaTeX formula inside a line of text: drawn from its rendered image, in the text's colour. */
public final class MathSpan extends ReplacementSpan {
    public final String source;
    public final LatexImage image;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public MathSpan(String source, LatexImage image, int color) {
        this.source = source;
        this.image = image;
        paint.setColor(color);
    }

    /** The formula at the text size in px, or null when it can't be rendered. */
    public static MathSpan create(String source, int color, int textSize) {
        LatexImage image = LatexImage.render(source, textSize, false);
        return image == null ? null : new MathSpan(source, image, color);
    }

    @Override
    public int getSize(Paint textPaint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            fm.ascent = fm.top = -(image.height - image.depth);
            fm.descent = fm.bottom = image.depth;
        }
        return image.width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint textPaint) {
        canvas.drawBitmap(image.bitmap, x, y - (image.height - image.depth), paint);
    }
}
