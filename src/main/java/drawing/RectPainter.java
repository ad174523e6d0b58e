/*
 * Contract for drawing into a canvas rectangle given by its four edges.
 */
package drawing;

import android.graphics.Canvas;

public interface RectPainter {
    void draw(final Canvas canvas, final float left, final float top, final float right, final float bottom);
}
