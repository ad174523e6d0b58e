package app.drawing;

import android.graphics.Canvas;

/** Paints beneath the children of a DrawOverlayView, before they draw. */
public interface UnderlayConsumer {
    void accept(Canvas canvas);
}
