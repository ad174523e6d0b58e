package app.cyrimex;

/**
 * Bound to one page layout, which is fixed at construction.
 */
public final class PageAdapter implements PageListener {

    public final PageLayout page;

    public PageAdapter(PageLayout page) {
        this.page = page;
    }

    /** The page's rows show its blocks again. */
    public void refresh(boolean animated) {
        page.listAdapter.update(animated);
    }

    /** A popup menu at the view, in the page's theme. */
    public org.telegram.ui.Components.PollOption createPopupMenu(android.view.View anchor) {
        return org.telegram.ui.Components.PollOption.create(anchor.getContext(), page.resourceProvider, anchor);
    }
}
