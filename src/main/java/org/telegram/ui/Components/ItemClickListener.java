package org.telegram.ui.Components;

import android.view.View;

/** Told of a tap on a list item, with where it landed. */
public interface ItemClickListener {
    void onItemClick(float x, float y, int position, View view);

    default boolean onItemLongClick(int position, View view) {
        return false;
    }
}
