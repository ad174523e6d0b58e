package app.ui.callbacks;

/** Something that shows a setting and brings itself up to date on refresh. */
public interface Refresher {
    void refresh();
}
