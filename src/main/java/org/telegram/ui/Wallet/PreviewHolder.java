package org.telegram.ui.Wallet;

import android.widget.ImageView;

/** A preview's still image, shown until its video draws its first frame, and again after it ends. */
public class PreviewHolder {
    public final ImageView previewImage;

    public PreviewHolder(ImageView previewImage) {
        this.previewImage = previewImage;
    }
}
