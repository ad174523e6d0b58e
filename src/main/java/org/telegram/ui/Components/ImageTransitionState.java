package org.telegram.ui.Components;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * An image opening from a placeholder: the placeholder view (showing placeholderBitmap) over the
 * root view until the image is drawn, and the step it has reached (stage).
 */
public class ImageTransitionState {
    public final View rootView;
    public ImageView placeholderView;
    public Bitmap placeholderBitmap;
    public int stage;

    public ImageTransitionState(View rootView) {
        this.rootView = rootView;
    }
}
