package d2;

/** Stand-in for the media library's ruby span: the ruby text and its position. */
public final class f_2 {
    public static final String c = "c", d = "d";
    public final String rubyText;
    public final int position;

    public f_2(String rubyText, int position) {
        this.rubyText = rubyText;
        this.position = position;
    }
}
