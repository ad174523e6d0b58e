package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** A list of values (SelectableValue) that can be reordered; source says which rows hold them. */
public class SelectableListView extends View {
    public final ArrayList<Object> values = new ArrayList<>();
    public Object source;
    public RecyclerView.Adapter adapter;

    public SelectableListView(Context context) {
        super(context);
    }
}
