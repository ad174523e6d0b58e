package org.telegram.ui.Components;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** The app's list: a RecyclerView with item click and long-click listeners. */
public class RecyclerListView extends RecyclerView {
    public final ThemeResourceProvider resourcesProvider;

    public RecyclerListView(Context context) {
        this(context, null);
    }

    public RecyclerListView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
    }
}
