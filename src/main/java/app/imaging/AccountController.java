package app.imaging;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * One segment cut out of a photo: where it was (bounds, in the photo's pixels) and where it lands
 * after the photo's rotation (mapped), its cut-out bitmap, a coarse grid of it for the appearing
 * animation (tiles), and its center in the output as a share of the output size (offsetX, offsetY).
 */
public final class AccountController {
    /** The side of one tile, in px. */
    public static final int TILE_SIZE = 8;

    public final ObjectReader reader;
    public final RectF bounds = new RectF();
    public final RectF mapped = new RectF();
    public int rotation;
    public Bitmap bitmap;
    public Bitmap tiles;
    public float offsetX;
    public float offsetY;

    public AccountController(ObjectReader reader) {
        this.reader = reader;
    }

    /** The bitmap shrunk to one pixel per tile. */
    public Bitmap buildTiles() {
        int w = Math.max(1, bitmap.getWidth() / TILE_SIZE);
        int h = Math.max(1, bitmap.getHeight() / TILE_SIZE);
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
