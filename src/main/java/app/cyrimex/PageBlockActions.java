package app.cyrimex;

import org.telegram.tgnet.tl.TL_iv;

/** What a page's rows may do to the page: its text rows are owned by it. */
public final class PageBlockActions implements EditorOwner {
    public final PageLayout page;

    public PageBlockActions(PageLayout page) {
        this.page = page;
    }

    /** Turns the item's text from start to end into the block (start == end: all of it). */
    public void insertBlockOrQuote(PageItem item, TL_iv.PageBlock block, int start, int end, boolean asQuote, boolean replace) {
        page.convertBlock(item, block, start, end, asQuote, replace);
    }
}
