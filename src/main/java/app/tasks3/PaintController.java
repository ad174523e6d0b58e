package app.tasks3;

import app.paint.PresetBrush;
import app.palette.ColorPresets;

/** The paint screen's state: the brush in use and the colour presets. */
public class PaintController {
    /** The canvas being painted on. */
    public static class RenderView {
        public Object brush;

        public Object getCurrentBrush() {
            return brush;
        }
    }

    public final RenderView renderView = new RenderView();
    public final ColorPresets presets = new ColorPresets();
    public boolean brushChanged;

    public void setBrush(PresetBrush brush) {
        renderView.brush = brush;
    }
}
