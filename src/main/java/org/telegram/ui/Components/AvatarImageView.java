package org.telegram.ui.Components;

import android.content.Context;

/** An image view that shows an avatar. */
public class AvatarImageView extends BackupImageView {
    public AvatarImageView(Context context) {
        super(context);
    }
}
