package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.ui.Cells.MessagePreviewCell;

/** A list row showing a message with media, as a preview. */
public class PlaceholderLayout extends MessagePreviewCell {
    public PlaceholderLayout(Context context) {
        super(context);
    }
}
