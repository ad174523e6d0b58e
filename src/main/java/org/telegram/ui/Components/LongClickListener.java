package org.telegram.ui.Components;

import android.view.View;

/** Told of a long press on the tag at an index of a tag cloud; true when it was handled. */
public interface LongClickListener {
    boolean onTagLongClick(int index, View view);
}
