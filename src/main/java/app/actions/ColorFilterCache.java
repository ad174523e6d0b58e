package app.actions;

import android.graphics.RectF;

import app.paint.Brush;
import app.paint.Stroke;

/** One undoable step of a painting: the brush and colour used, the area it touched and its stroke, if any. */
public final class ColorFilterCache {
    public final Brush brush;
    public final int color;
    public final RectF bounds;
    public final Stroke stroke;

    public ColorFilterCache(Brush brush, int color, RectF bounds, Stroke stroke) {
        this.brush = brush;
        this.color = color;
        this.bounds = bounds;
        this.stroke = stroke;
    }
}
