/*
 * Painter that draws nothing; EMPTY is a shared instance for places that need a painter but no
 * output.
 */
package drawing;

import android.graphics.Canvas;

public final class EmptyPainter implements RectPainter {
    public static final EmptyPainter EMPTY = new EmptyPainter();

    public EmptyPainter() {
    }

    @Override
    public final void draw(final Canvas canvas, final float left, final float top, final float right, final float bottom) {
    }
}
