package app.drawing;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/** Drawing a drawable at a place on a canvas. */
public final class CanvasDrawHelper {
    private CanvasDrawHelper() {
    }

    /** Draws the drawable as a size x size square centred on (centerX, centerY); nothing when it is null. */
    public static void drawCentered(Canvas canvas, Drawable drawable, float centerX, float centerY, int size) {
        if (drawable == null) {
            return;
        }
        int left = Math.round(centerX - size / 2.0f);
        int top = Math.round(centerY - size / 2.0f);
        drawable.setBounds(left, top, left + size, top + size);
        drawable.draw(canvas);
    }

    /** Gives the drawable its intrinsic size, placed at (x, y) as gravity says (Gravity.CENTER: centred on it). */
    public static void placeAt(Drawable drawable, float x, float y, int gravity) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        float left = horizontal == Gravity.LEFT ? x : horizontal == Gravity.RIGHT ? x - width : x - width / 2.0f;
        float top = vertical == Gravity.TOP ? y : vertical == Gravity.BOTTOM ? y - height : y - height / 2.0f;
        drawable.setBounds(Math.round(left), Math.round(top), Math.round(left) + width, Math.round(top) + height);
    }

    /** Draws the drawable in its bounds, scaled by scale about their centre. */
    public static void drawScaled(Canvas canvas, Drawable drawable, float scale) {
        canvas.save();
        canvas.scale(scale, scale, drawable.getBounds().exactCenterX(), drawable.getBounds().exactCenterY());
        drawable.draw(canvas);
        canvas.restore();
    }
}
