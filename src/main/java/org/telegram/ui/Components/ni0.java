package org.telegram.ui.Components;

import android.view.View;

/** Told of a tap on a row of a {@link RecyclerListView}, with the touch point in the row. */
public interface ni0 {
    void f_4(float x, float y, int position, View view);
}
