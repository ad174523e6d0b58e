package org.telegram.ui.Components;

/** Told when the crop of a photo being edited changes (changed: it differs from the uncropped photo). */
public interface PhotoCropDelegate {
    void onCropStateChanged(boolean changed);
}
