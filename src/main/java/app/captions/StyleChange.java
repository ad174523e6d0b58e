package app.captions;

/**
 * A style change in a caption row from character position on: code 0-6 picks a colour of
 * CaptionColors, 7 turns on italics, 8 keeps both; underline applies to the same run.
 */
public final class StyleChange {
    public final int code;
    public final boolean underline;
    public int position;

    public StyleChange(int code, boolean underline, int position) {
        this.code = code;
        this.underline = underline;
        this.position = position;
    }
}
