package app.drawing;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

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
}
