package org.telegram.ui;

import org.telegram.ui.Components.GlassListView;

/**
 * The count reorderable options of a screen, from row offset: their titles, flags and ids (null
 * when they have none). When limited, the first minIndex of them stay in place.
 */
public class ReorderOptions {
    public final ReorderableFragment fragment;
    public final GlassListView listView;
    public CharSequence[] titles = new CharSequence[0];
    public boolean[] flags = new boolean[0];
    public int[] ids;
    public int offset;
    public int count;
    public boolean limited;
    public int minIndex;

    public ReorderOptions(ReorderableFragment fragment, GlassListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }
}
