package org.telegram.ui.Components;

import android.view.View;

/** Told of a long press on a row of a {@link RecyclerListView}, with the touch point; answers whether it handled it. */
public interface pi0 {
    boolean f(float x, float y, int position, View view);
}
