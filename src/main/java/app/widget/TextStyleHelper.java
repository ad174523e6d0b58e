package app.widget;

import android.graphics.Typeface;

/**
 * A text view's font state while a font loads: whether the load is still wanted, the typeface it
 * gave and the style (bold, italic) to apply it with.
 */
public final class TextStyleHelper {
    public boolean fontPending;
    public Typeface typeface;
    public int style;
}
