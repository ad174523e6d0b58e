package layers;

import blocks.BlockState;
import drawing.RectPainter;

/** A painter that draws itself, and into a downscaled layer for blurring, in the platform's own way. */
public interface LayerPainter extends RectPainter, BlockState {
}
