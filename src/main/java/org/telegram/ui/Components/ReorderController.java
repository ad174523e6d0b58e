package org.telegram.ui.Components;

import androidx.recyclerview.widget.RecyclerView;

/** Whether a list may be reordered now, and the adapter of its own overlay (rows of which can't be dragged). */
public class ReorderController {
    public boolean enabled;
    public RecyclerView.Adapter adapter;
}
