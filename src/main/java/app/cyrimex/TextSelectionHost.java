package app.cyrimex;

/** What a page row needs for text selection: the page whose selection it shows. */
public final class TextSelectionHost {
    public final PageLayout listView;

    public TextSelectionHost(PageLayout listView) {
        this.listView = listView;
    }
}
