/* Stand-in for the markdown library whose table block parser is table.TableParser: only what that parser calls. */
package parsing;

/** One source line offered to a block parser, with the index where parsing stands in it. */
public final class Line {
    public final CharSequence text;
    public final int range;

    public Line(CharSequence text, int range) {
        this.text = text;
        this.range = range;
    }
}
