/* Stand-in for the markdown library whose table block parser is table.TableParser: only what that parser calls. */
package parsing;

/** A block parser's claim on a line: parsing goes on at index. */
public final class ParseResult {
    public final int index;

    private ParseResult(int index) {
        this.index = index;
    }

    public static ParseResult of(int index) {
        return new ParseResult(index);
    }
}
