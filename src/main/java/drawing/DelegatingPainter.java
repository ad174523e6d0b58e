/*
 * Forwards drawing to a replaceable delegate painter and draws nothing while delegate is null.
 */
package drawing;

import android.graphics.Canvas;

public final class DelegatingPainter implements RectPainter {
    public RectPainter delegate;

    @Override
    public final void draw(final Canvas canvas, final float left, final float top, final float right, final float bottom) {
        if (delegate != null) {
            delegate.draw(canvas, left, top, right, bottom);
        }
    }
}
