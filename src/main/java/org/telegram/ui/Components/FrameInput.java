package org.telegram.ui.Components;

import android.graphics.Bitmap;

import frame.FrameMetadata;

/** One camera frame handed to a detector, by kind (11: a bitmap frame): its image and metadata. */
public final class FrameInput {
    public final int kind;
    public Bitmap bitmap;
    public final Object metadata = new FrameMetadata();

    public FrameInput(int kind) {
        this.kind = kind;
    }
}
