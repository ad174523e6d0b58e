package app.cyrimex;

/**
 * Refreshes the page after its blocks changed: schedules a history
 * commit when history is available and rebinds the content view.
 */
public final class PageRefresher {

    public final PageLayout page;

    public PageRefresher(PageLayout page) {
        this.page = page;
    }

    /**
     * Schedules a history commit and rebinds content.
     */
    public final void refreshContent() {
        // History can be null; the commit is only scheduled when it exists, but content always
        // rebinds.
        if (page.history != null) page.history.scheduleCommit();
        page.delegate.onContentChanged();
    }
}
