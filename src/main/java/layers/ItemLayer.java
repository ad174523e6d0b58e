package layers;

import android.graphics.drawable.Drawable;

/** A picture drawn by a {@link canvas.LayerView} at alpha (0-255); baseAlpha is its opacity when nothing fades it. */
public class ItemLayer {
    public final Drawable drawable;
    public int alpha;
    public int baseAlpha;

    public ItemLayer(Drawable drawable, int baseAlpha) {
        this.drawable = drawable;
        this.baseAlpha = baseAlpha;
        this.alpha = baseAlpha;
    }
}
