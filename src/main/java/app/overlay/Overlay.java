package app.overlay;

import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;

/** Draws the glass backgrounds of its entries over a parent, each where its view is. */
public class Overlay {
    public final ArrayList<OverlayEntry> entries = new ArrayList<>();

    public void draw(Canvas canvas) {
        for (OverlayEntry entry : entries) {
            View view = entry.view;
            if (view.getVisibility() != View.VISIBLE) {
                continue;
            }
            entry.drawable.setBounds(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            entry.drawable.draw(canvas);
        }
    }
}
