package org.telegram.ui.Components;

import android.view.View;

/** Told of a long press on a list row (the readable form of {@link oi0}); answers whether it handled it. */
public interface ItemLongClickListener extends oi0 {
    boolean onItemLongClick(int position, View view);

    @Override
    default boolean g(int position, View view) {
        return onItemLongClick(position, view);
    }
}
