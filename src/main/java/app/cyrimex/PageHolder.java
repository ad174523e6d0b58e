/*
 * Holds a single PageLayout reference that is fixed when the holder is built.
 */
package app.cyrimex;

public final class PageHolder {
    public final PageLayout page;

    public PageHolder(PageLayout page) {
        this.page = page;
    }
}
