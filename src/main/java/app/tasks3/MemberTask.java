package app.tasks3;

import android.graphics.Bitmap;

/** Loads a member's picture and hands the bitmap to its receiver. */
public class MemberTask {
    /** Gets the loaded picture; null clears it. */
    public interface Receiver {
        void setBitmap(Bitmap bitmap);
    }

    public final Receiver receiver;

    public MemberTask(Receiver receiver) {
        this.receiver = receiver;
    }
}
