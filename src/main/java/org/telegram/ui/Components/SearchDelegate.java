package org.telegram.ui.Components;

/** A search field's owner: the query and its loading state. */
public interface SearchDelegate {
    void setQueryText(CharSequence query);

    void setLoading(boolean loading);
}
