package org.telegram.ui.Components;

import android.view.View;

/** Told of a long press on a row of a {@link RecyclerListView}; answers whether it handled it. */
public interface oi0 {
    boolean g(int position, View view);
}
