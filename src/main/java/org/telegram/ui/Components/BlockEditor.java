package org.telegram.ui.Components;

import android.text.StaticLayout;

/** One laid-out line of a TableModel column: where it starts, its place in the column and its height. */
public class BlockEditor {
    public final TableModel model;
    public final StaticLayout layout;
    public final float y;
    public final int index;
    public final int height;

    public BlockEditor(TableModel model, StaticLayout layout, float y, int index) {
        this.model = model;
        this.layout = layout;
        this.y = y;
        this.index = index;
        this.height = layout.getHeight();
    }
}
