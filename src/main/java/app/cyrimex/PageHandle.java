package app.cyrimex;

/**
 * Wraps one PageLayout reference in a final field and adds no behavior.
 */
public final class PageHandle {
    public final PageLayout page;

    public PageHandle(PageLayout layout) {
        this.page = layout;
    }
}
