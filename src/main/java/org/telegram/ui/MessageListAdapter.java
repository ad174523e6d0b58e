package org.telegram.ui;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** Fills a screen's list (listView) with rows, in the colours of its resources provider. */
public class MessageListAdapter {
    public final RecyclerView listView;
    public final ThemeResourceProvider resourceProvider;

    public MessageListAdapter(RecyclerView listView, ThemeResourceProvider resourceProvider) {
        this.listView = listView;
        this.resourceProvider = resourceProvider;
    }
}
