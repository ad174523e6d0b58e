package drawing;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/** Placing and drawing drawables around a point, scaled or faded. */
public final class CanvasDrawHelper {
    private CanvasDrawHelper() {
    }

    /** Sets the drawable's bounds to a w x h box placed at (x, y) by the gravity (CENTER: centred on it). */
    public static void centerBounds(Drawable drawable, float x, float y, int w, int h, int gravity) {
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        float left = horizontal == Gravity.LEFT ? x : horizontal == Gravity.RIGHT ? x - w : x - w / 2f;
        float top = vertical == Gravity.TOP ? y : vertical == Gravity.BOTTOM ? y - h : y - h / 2f;
        drawable.setBounds((int) left, (int) top, (int) left + w, (int) top + h);
    }

    /** Places the drawable at its own size at (x, y) by the gravity. */
    public static void placeAt(Drawable drawable, float x, float y, int gravity) {
        centerBounds(drawable, x, y, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), gravity);
    }

    /** Draws the drawable at the alpha (0..1); nothing when it is fully transparent. */
    public static void drawWithAlpha(Canvas canvas, Drawable drawable, float alpha) {
        if (alpha <= 0f) {
            return;
        }
        drawable.setAlpha((int) (255 * Math.min(1f, alpha)));
        drawable.draw(canvas);
    }

    /** Draws the drawable scaled about the centre of its bounds. */
    public static void drawScaled(Canvas canvas, Drawable drawable, float scale) {
        Rect bounds = drawable.getBounds();
        canvas.save();
        canvas.scale(scale, scale, bounds.exactCenterX(), bounds.exactCenterY());
        drawable.draw(canvas);
        canvas.restore();
    }

    /** Draws the drawable as a size x size square centred on (x, y). */
    public static void drawCentered(Canvas canvas, Drawable drawable, float x, float y, int size) {
        centerBounds(drawable, x, y, size, size, Gravity.CENTER);
        drawable.draw(canvas);
    }
}
