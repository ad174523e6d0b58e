package org.telegram.ui.Components;

import android.view.TextureView;

/** A video player; J gets the frames of the texture it draws into. */
public class u41 extends VideoPlayerHolder {
    public TextureView.SurfaceTextureListener J;
}
