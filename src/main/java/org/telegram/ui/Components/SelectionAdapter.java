package org.telegram.ui.Components;

/** Which rows of a selectable list hold values that can be picked and moved; host owns the list. */
public class SelectionAdapter {
    public final Object host;
    public int firstValueRow;
    public int valueCount;

    public SelectionAdapter(Object host) {
        this.host = host;
    }

    public boolean isSelectable(int position) {
        return position >= firstValueRow && position < firstValueRow + valueCount;
    }
}
