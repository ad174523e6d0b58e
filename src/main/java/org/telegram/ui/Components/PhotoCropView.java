package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * The crop frame over a photo being edited: the crop area (its rectangle in the view and whether
 * its aspect ratio is locked), and the delegate told of crop changes.
 */
public class PhotoCropView extends FrameLayout {
    /** The crop rectangle; with the aspect locked, resizing keeps its ratio. */
    public static class CropArea {
        public final RectF rect = new RectF();
        public boolean aspectLocked;
        public float lockedAspect;

        public void setAspectLock(boolean locked) {
            aspectLocked = locked;
            lockedAspect = locked && rect.height() > 0 ? rect.width() / rect.height() : 0;
        }
    }

    public PhotoCropDelegate delegate;
    public final CropArea cropArea = new CropArea();

    public PhotoCropView(Context context) {
        super(context);
    }
}
