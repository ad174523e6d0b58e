package app.palette;

import android.graphics.Paint;

/** The paint screen's recent colours, lastIndex the latest; dirty until saved. */
public class ColorPresets {
    public Paint[] items = new Paint[0];
    public int lastIndex = -1;
    public boolean dirty;

    /** Grows items so that it holds at least size + 1 entries. */
    public void ensureSize(int size) {
        if (items.length <= size) {
            Paint[] grown = new Paint[size + 1];
            System.arraycopy(items, 0, grown, 0, items.length);
            for (int i = items.length; i < grown.length; i++) {
                grown[i] = new Paint();
            }
            items = grown;
        }
    }
}
