package app.tasks3;

import android.content.Context;
import android.widget.FrameLayout;

/** The drawing layer over a photo or video being edited. */
public class BasePaintView extends FrameLayout {
    /** The canvas drawn on: the brush in use (null before one is picked). */
    public static class RenderView {
        public app.paint.Brush brush;

        public app.paint.Brush getCurrentBrush() {
            return brush;
        }
    }

    public final RenderView renderView = new RenderView();
    /** The kind of media painted on (brush sizes are kept per kind) and the brush settings applied. */
    public int currentType;
    public final app.paint.PaintState paintState = new app.paint.PaintState();
    public float appliedSize;

    /** Applies the settings (the brush size) to the drawing. */
    public void applySettings(app.paint.PaintState state, Object previous, boolean animated) {
        appliedSize = state.size;
        invalidate();
    }

    public BasePaintView(Context context) {
        super(context);
    }
}
