package org.telegram.ui.Components;

import android.view.View;

/** The attach sheet's photo grid asks its layout: the selection mode switch, a cell's preview, and what an item is. */
public interface PhotoLayoutDelegate {
    void onModeToggled(boolean selection);

    void onPreviewStateChanged(View view, boolean visible);

    boolean isPhotoItem(int position);

    boolean isEntrySelected(int position);
}
