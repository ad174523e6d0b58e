package d2;

import android.graphics.Bitmap;
import android.text.Layout;

/**
 * Stand-in for the media library's subtitle cue builder: a the text, b the bitmap, then the
 * placement (unset floats -Float.MAX_VALUE, unset ints Integer.MIN_VALUE); a() builds the cue.
 */
public final class a_2 {
    public CharSequence a;
    public Bitmap b;
    public Layout.Alignment textAlignment;
    public float line = -Float.MAX_VALUE;
    public int lineType = Integer.MIN_VALUE;
    public int lineAnchor = Integer.MIN_VALUE;
    public float position = -Float.MAX_VALUE;
    public int positionAnchor = Integer.MIN_VALUE;
    public float size = -Float.MAX_VALUE;

    public b_2 a() {
        return new b_2(a, textAlignment, null, b, line, lineType, lineAnchor, position, Integer.MIN_VALUE,
                positionAnchor, -Float.MAX_VALUE, size, -Float.MAX_VALUE, false, 0xFF000000, Integer.MIN_VALUE, 0.0f, Integer.MIN_VALUE);
    }
}
