package org.telegram.ui.Components;

import android.content.Context;

/** An image view with rounded corners. */
public class RoundImageView extends BackupImageView {
    public RoundImageView(Context context) {
        super(context);
    }
}
