/*
 * Renders a Path into a square ARGB bitmap and hands the result to the UI thread. run scales the
 * canvas by scaleX/scaleY, fills the path in the given color, then posts a b_2 runnable carrying
 * owner, target and the bitmap.
 */
package app.drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.car.app.utils.b_2;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;

public final class PathBitmapTask implements Runnable {
    public final ChatThemeView owner;
    public final float scaleX;
    public final float scaleY;

    public final Path path;
    public final StarGiftItemState target;
    public final int color;

    public PathBitmapTask(ChatThemeView owner, float scaleX, float scaleY, int color, Path path, StarGiftItemState target) {
        this.owner = owner;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.color = color;
        this.path = path;
        this.target = target;
    }

    @Override
    public final void run() {
        float scaleX = this.scaleX;
        float scaleY = this.scaleY;
        int color = this.color;
        Path path = this.path;
        Bitmap bitmap;
        try {
            // The side length comes from the shared static ChatThemeView.bitmapSize, so every task
            // draws at the same size. The scale factors map the path into that square.
            int size = ChatThemeView.bitmapSize;
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(scaleX, scaleY);
            // Flag 1 is Paint.ANTI_ALIAS_FLAG.
            Paint paint = new Paint(1);
            paint.setColor(color);
            canvas.drawPath(path, paint);
            bitmap.prepareToDraw();
        } catch (Throwable th) {
            FileLog.error(th);
            // Any failure, including a failed allocation, is logged and null is still delivered,
            // so the UI-thread callback runs in every case.
            bitmap = null;
        }
        AndroidUtilities.runOnUIThread(new b_2(owner, target, bitmap, 11));
    }
}
