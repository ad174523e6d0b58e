/*
 * Base for Canvas drawing with a RectPainter: subclasses must implement draw, while reset is an
 * optional no-op hook.
 */
package app.support;

import android.graphics.Canvas;

import drawing.RectPainter;

public abstract class CanvasDrawable {

    public abstract void draw(Canvas canvas, RectPainter rectPainter);

    public void reset() {
    }
}
