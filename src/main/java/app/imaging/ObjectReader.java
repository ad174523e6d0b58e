package app.imaging;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Cuts the subjects out of a photo (bitmap) for an output of width x height. busy while a cut is
 * running, done once it has run; current is the single segment when the whole photo became one.
 */
public class ObjectReader {
    public Bitmap bitmap;
    public int width;
    public int height;
    public boolean busy;
    public boolean done;
    public float offsetX;
    public float offsetY;
    public AccountController current;

    public ObjectReader(Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }

    /**
     * The photo's pixels under a mask placed at (x, y), the size of the mask; inverse keeps the
     * pixels outside the mask instead. Null when there is nothing to cut.
     */
    public Bitmap createSegment(int x, int y, Bitmap mask, boolean inverse) {
        if (bitmap == null || mask == null || mask.getWidth() <= 0 || mask.getHeight() <= 0) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(bitmap, -x, -y, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(inverse ? PorterDuff.Mode.DST_OUT : PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        return out;
    }

    /** Places a segment in an output of width x height: its center, as a share of each side. */
    public static void applyEdges(AccountController segment, int width, int height) {
        segment.offsetX = width > 0 ? segment.mapped.centerX() / width : 0;
        segment.offsetY = height > 0 ? segment.mapped.centerY() / height : 0;
    }
}
