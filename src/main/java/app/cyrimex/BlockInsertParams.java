package app.cyrimex;

import org.telegram.tgnet.tl.TL_iv;

/** What goes into a page: the block, the text range it takes (start == end: all), whether as a quote, and whether it replaces the range. */
public final class BlockInsertParams {
    public final TL_iv.PageBlock block;
    public final int start;
    public final int end;
    public final boolean asQuote;
    public final boolean replace;

    public BlockInsertParams(TL_iv.PageBlock block, int start, int end, boolean asQuote, boolean replace) {
        this.block = block;
        this.start = start;
        this.end = end;
        this.asQuote = asQuote;
        this.replace = replace;
    }
}
