/*
 * Draws a header picture: an optional bitmap stretched over the whole view, then a circle filled
 * with a vertical gradient between two theme colours. Gradient turns its two colour keys into
 * startColor and endColor in update(), which the constructor calls once. onDraw reads only those
 * stored colours. An attached star particles view is given the start colour.
 */
package widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import org.telegram.ui.ActionBar.Theme;
import particles.ParticlesView;

/**
 * The picture of a header: a round badge in a gradient (gradient's two colour keys) over a
 * background bitmap; stars (a ParticlesView) take the badge's colour.
 */
public class BackgroundView extends View {
    /** The badge's gradient, by theme colour keys; update() takes them in. */
    public static class Gradient {
        public int colorKey = Theme.keyGradientFirst;
        public int secondColorKey = Theme.keyGradientSecond;
        public int startColor;
        public int endColor;

        /**
         * Call this again after changing a key, since onDraw uses only the stored colours and not
         * the keys.
         */
        public void update() {
            startColor = Theme.getColor(colorKey);
            endColor = Theme.getColor(secondColorKey);
        }
    }

    public final int kind;
    public final int style;
    public final int size;
    public final Gradient gradient = new Gradient();
    private Bitmap backgroundBitmap;
    private ParticlesView particlesView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BackgroundView(Context context, int kind, int style, int size) {
        super(context);
        this.kind = kind;
        this.style = style;
        this.size = size;
        // Resolves the default keys so that the first draw has colours.
        gradient.update();
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        backgroundBitmap = bitmap;
        // Redraws so the new bitmap shows; null removes it, because onDraw skips a null bitmap.
        invalidate();
    }

    public void setStarParticlesView(ParticlesView view) {
        particlesView = view;
        if (view != null) {
            // The particles take the start colour once, on attach; a later gradient.update() does
            // not reach them.
            view.color = gradient.startColor;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (backgroundBitmap != null) {
            // A null source rect draws the whole bitmap, scaled to the view's bounds without
            // keeping its aspect ratio.
            canvas.drawBitmap(backgroundBitmap, null, new android.graphics.Rect(0, 0, getWidth(), getHeight()), null);
        }
        // The radius is a third of the shorter side: a 300×240 view gives 80, so the circle is 160
        // across and centred.
        float radius = Math.min(getWidth(), getHeight()) / 3f;
        // The gradient spans only the circle's vertical diameter, and CLAMP holds the end colours
        // beyond it. A new shader is built on every draw.
        paint.setShader(new LinearGradient(0, getHeight() / 2f - radius, 0, getHeight() / 2f + radius, gradient.startColor, gradient.endColor, Shader.TileMode.CLAMP));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
