/*
 * Wraps a single final reference to a PageLayout.
 */
package app.cyrimex;

public final class PageEditorRef {
    public final PageLayout pageView;
    public PageEditorRef(PageLayout page) {
        pageView = page;
    }
}
