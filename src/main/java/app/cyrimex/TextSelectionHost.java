package app.cyrimex;

/** What a page row needs for text selection: the page whose selection it shows. */
public final class TextSelectionHost implements PageMarker {
    public final PageLayout listView;

    public TextSelectionHost(PageLayout listView) {
        this.listView = listView;
    }
}
