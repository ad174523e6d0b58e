package flags;

/** Reads the style flags of rich text, whose low nibble holds the block level (heading, quote, caption ...). */
public final class FlagUtils {
    private FlagUtils() {
    }

    /** Whether the flags carry the level (1-6 headings, 7 footer, 9 quote, 10 caption, 11 credit, 12 pullquote). */
    public static boolean hasFlag(int styleFlags, int level) {
        return (styleFlags & 0xf) == level;
    }
}
