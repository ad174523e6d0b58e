package i4;

import android.text.Layout;

/**
 * Stand-in for the media library's WebVTT cue info builder: c the text, and the settings read from
 * a cue's settings line; a() gives a cue builder with them.
 */
public final class g_2 {
    public CharSequence c;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public float line = -Float.MAX_VALUE;
    public int lineType = Integer.MIN_VALUE;
    public float position = -Float.MAX_VALUE;
    public float size = 1.0f;

    public d2.a_2 a() {
        d2.a_2 builder = new d2.a_2();
        builder.a = c;
        builder.textAlignment = alignment;
        builder.line = line;
        builder.lineType = lineType;
        builder.position = position;
        builder.size = size;
        return builder;
    }
}
