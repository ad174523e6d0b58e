package app.cyrimex;

/**
 * Holds one fixed PageLayout reference and does nothing else.
 */
public final class PageOwner {
    public final PageLayout page;

    public PageOwner(PageLayout layout) {
        this.page = layout;
    }
}
