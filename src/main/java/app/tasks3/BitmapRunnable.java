/*
 * Runnable that hands its stored bitmap to the receiver of its owner MemberTask when run; kind 0
 * and every other kind take the same setBitmap path, so the kind value changes nothing observable.
 */
package app.tasks3;

import android.graphics.Bitmap;

public final class BitmapRunnable implements Runnable {
    public final int kind;
    public final MemberTask owner;
    public final Bitmap bitmap;

    public BitmapRunnable(MemberTask owner, Bitmap bitmap, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Bitmap bitmap = this.bitmap;
                this.owner.receiver.setBitmap(bitmap);
                return;
            default:
                Bitmap bitmap2 = this.bitmap;
                this.owner.receiver.setBitmap(bitmap2);
        }
    }
}
