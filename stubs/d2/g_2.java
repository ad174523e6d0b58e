package d2;

/** Stand-in for the media library's text-emphasis span: mark shape, mark fill, position. */
public final class g_2 {
    public static final String d = "d", e = "e", f = "f";
    public final int markShape, markFill, position;

    public g_2(int markShape, int markFill, int position) {
        this.markShape = markShape;
        this.markFill = markFill;
        this.position = position;
    }
}
