package app.tasks3;

import android.view.View;

import java.util.ArrayList;

/** Draws bitmaps handed in one per frame: ready when it can take the next one. */
public final class BitmapView {
    public final View view;
    public final ArrayList<PendingBitmap> pending = new ArrayList<>();
    public boolean ready = true;
    public boolean recycled;

    public BitmapView(View view) {
        this.view = view;
    }
}
