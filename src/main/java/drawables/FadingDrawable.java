package drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A drawable that fades out another one: fadeProgress 0 shows it whole, 1 not at all. alphaChanged
 * tells the next draw that the alpha moved.
 */
public class FadingDrawable extends Drawable {
    public final Drawable drawable;
    public float fadeProgress;
    public boolean alphaChanged;
    private int alpha = 255;

    public FadingDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        if (alphaChanged) {
            drawable.setAlpha(alpha);
            alphaChanged = false;
        }
        drawable.setBounds(getBounds());
        drawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        alphaChanged = true;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
