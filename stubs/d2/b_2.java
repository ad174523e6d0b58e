/*
 * Holds the constructor's values as given, without checks, and a() builds a new bundle from them
 * on each call; the text key is left out when the text is null, and the other keys that a() writes
 * are put every time, null alignments included.
 */
package d2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Layout;

/**
 * Stand-in for the media library's subtitle cue (the app calls it under this short name): the
 * cue's fields, and its bundle form under the keys below. Unset floats are -Float.MAX_VALUE and
 * unset ints Integer.MIN_VALUE.
 */
public final class b_2 {
    public static final String s = "0", t = "1", u = "2", v = "3", w = "4", x = "5", y = "6", z = "7",
            A = "8", B = "9", C = "10", D = "11", E = "12", F = "13", G = "14", H = "15", I = "16",
            J = "17", K = "18", L = "19";

    public final CharSequence text;
    public final Layout.Alignment textAlignment, lineAlignment;
    public final Bitmap d_2;
    public final float lineSize, paddingEndRatio, positionValue, size, boxWidth, verticalPosition;
    public final int lineType, paddingStart, paddingEnd, positionAnchor, backgroundColor, anchorId, verticalType;
    public final boolean backgroundColorSet;

    public b_2(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment lineAlignment, Bitmap bitmap,
            float lineSize, int lineType, int paddingStart, float paddingEndRatio, int paddingEnd,
            int positionAnchor, float positionValue, float size, float boxWidth, boolean backgroundColorSet,
            int backgroundColor, int anchorId, float verticalPosition, int verticalType) {
        this.text = text;
        this.textAlignment = textAlignment;
        this.lineAlignment = lineAlignment;
        this.d_2 = bitmap;
        this.lineSize = lineSize;
        this.lineType = lineType;
        this.paddingStart = paddingStart;
        this.paddingEndRatio = paddingEndRatio;
        this.paddingEnd = paddingEnd;
        this.positionAnchor = positionAnchor;
        this.positionValue = positionValue;
        this.size = size;
        this.boxWidth = boxWidth;
        this.backgroundColorSet = backgroundColorSet;
        this.backgroundColor = backgroundColor;
        this.anchorId = anchorId;
        this.verticalPosition = verticalPosition;
        this.verticalType = verticalType;
    }

    /** The cue as a bundle, without its bitmap. */
    public Bundle a() {
        Bundle b = new Bundle();
        if (text != null) {
            b.putCharSequence(s, text);
        }
        b.putSerializable(u, textAlignment);
        b.putSerializable(v, lineAlignment);
        b.putFloat(y, lineSize);
        b.putInt(z, lineType);
        b.putInt(A, paddingStart);
        b.putFloat(B, paddingEndRatio);
        b.putInt(C, paddingEnd);
        b.putInt(D, positionAnchor);
        b.putFloat(E, positionValue);
        b.putFloat(F, size);
        b.putFloat(G, boxWidth);
        b.putBoolean(I, backgroundColorSet);
        b.putInt(H, backgroundColor);
        b.putInt(J, anchorId);
        b.putFloat(K, verticalPosition);
        b.putInt(L, verticalType);
        return b;
    }
}
