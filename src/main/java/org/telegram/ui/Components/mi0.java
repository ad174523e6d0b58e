package org.telegram.ui.Components;

import android.view.View;

/** Told of a tap on a row of a {@link RecyclerListView} (its short-named click listener). */
public interface mi0 {
    void g(int position, View view);
}
