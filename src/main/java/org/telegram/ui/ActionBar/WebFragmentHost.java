package org.telegram.ui.ActionBar;

/** The screen behind a WebLinksPanel: it closes the panel, reopens a kept page, or runs a row's button action. */
public interface WebFragmentHost {
    void onClose();

    void openLink(WebOpenParams params);

    /** The row button's action on params (closing the kept page); done runs once it is through. */
    void onLinkAction(WebOpenParams params, Runnable done);

    /** The kept pages, shown as tabs; there is one list for the app. */
    java.util.List<WebOpenParams> entries = new java.util.ArrayList<>();

    /** A kept page is opened again: its entry leaves the list of tabs. */
    default void updateEntry(java.util.List<WebOpenParams> entries, WebOpenParams params, boolean animated) {
        entries.remove(params);
    }
}
