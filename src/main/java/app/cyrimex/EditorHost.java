package app.cyrimex;

/** The page that a row's edits go to. */
public final class EditorHost implements RowCallback {
    public final PageLayout fragment;

    public EditorHost(PageLayout fragment) {
        this.fragment = fragment;
    }
}
