package app.cyrimex;

/**
 * Bound to one page layout, which is fixed at construction.
 */
public final class PageAdapter implements PageListener {

    public final PageLayout page;

    public PageAdapter(PageLayout page) {
        this.page = page;
    }
}
