package org.telegram.ui.Components;

import android.graphics.Bitmap;

import java.io.File;

/** Given the photo picked from the gallery: saved to file, and its bitmap (scaled to the screen). */
public interface PhotoPickDelegate {
    void onPhotoPicked(File file, Bitmap bitmap, boolean fromGallery);
}
