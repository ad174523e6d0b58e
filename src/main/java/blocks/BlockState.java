package blocks;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A painter that can draw itself into a downscaled layer for blurring: whether it can (layered),
 * its offset in the layer, how many layers it uses, and the scaled drawing.
 */
public interface BlockState {
    boolean isLayered();

    int getOffsetX();

    int getOffsetY();

    int getLayerCount();

    /** Draws the area at (left, top) into canvas at 1/downscale of its size. */
    void drawScaled(float left, float top, int downscale, Canvas canvas, RectF area);
}
