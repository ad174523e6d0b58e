package layers;

import android.graphics.Paint;
import android.graphics.Path;

/** A filled shape drawn by a {@link canvas.LayerView} at alpha (0-255); baseAlpha is its opacity when nothing fades it. */
public class ShapeLayer {
    public final Path path;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int alpha;
    public int baseAlpha;

    public ShapeLayer(Path path, int color, int baseAlpha) {
        this.path = path;
        this.paint.setColor(color);
        this.baseAlpha = baseAlpha;
        this.alpha = baseAlpha;
    }
}
