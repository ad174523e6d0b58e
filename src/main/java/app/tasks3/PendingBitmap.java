package app.tasks3;

import android.graphics.Bitmap;

/** A bitmap waiting for its view's next draw. */
public final class PendingBitmap {
    public final BitmapView owner;
    public final Bitmap bitmap;

    public PendingBitmap(BitmapView owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }
}
