package app.imaging;

import android.graphics.Bitmap;

import app.imaging2.ObjectReader;
import org.telegram.ui.CutoutTarget;

/**
 * Kind 1: the retry of a cut-out once the segmenter's module may have arrived: it runs again while
 * the photo view is still on screen and idle.
 */
public final class ColorScheme implements Runnable {
    public final ObjectReader reader;
    public final Bitmap bitmap;
    public final int account;
    public final CutoutTarget target;
    public final int kind;

    public ColorScheme(ObjectReader reader, Bitmap bitmap, int account, CutoutTarget target, int kind) {
        this.reader = reader;
        this.bitmap = bitmap;
        this.account = account;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (reader.isAttachedToWindow() && !reader.processing) {
            reader.cutOut(bitmap, account, target);
        }
    }
}
