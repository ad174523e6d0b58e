package app.cyrimex;

/** A block to be put into a page: the page that takes it. */
public final class BlockInsertAction {
    public final PageLayout page;

    public BlockInsertAction(PageLayout page) {
        this.page = page;
    }
}
