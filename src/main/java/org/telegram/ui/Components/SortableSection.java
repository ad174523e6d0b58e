package org.telegram.ui.Components;

import androidx.recyclerview.widget.RecyclerView;

import app.preview.PreviewDrawableCache;

import org.telegram.ui.SortableController;

/**
 * A section of count sortable rows starting at row offset: their titles, flags and previews move
 * together when a row is dragged.
 */
public class SortableSection {
    public final SortableController controller;
    public final GlassListView listView;
    public final PreviewDrawableCache previews = new PreviewDrawableCache();
    public RecyclerView.ItemAnimator itemAnimator;
    public CharSequence[] titles = new CharSequence[0];
    public boolean[] flags = new boolean[0];
    public int offset;
    public int count;
    /** The theme the rows are drawn with. */
    public org.telegram.ui.ActionBar.ThemeResourceProvider key;

    public SortableSection(GlassListView listView) {
        this.listView = listView;
        this.controller = new SortableController(this);
    }
}
