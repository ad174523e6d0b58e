package org.telegram.ui;

import android.content.Context;
import android.widget.ImageView;

/** Shows the last frame of a preview as a still while the preview itself is hidden. */
public class SnapshotImageView extends ImageView {
    public SnapshotImageView(Context context) {
        super(context);
    }
}
