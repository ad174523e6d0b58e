/*
 * Takes the result list of a photo pick, keeps only its first photo and turns it into a cached
 * JPEG for the picker's delegate. The fragment and delegate are held for callers. onPhotosSelected
 * is static and takes the picker as an argument.
 */
package org.telegram.ui.Components;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.ImageLoaderHelper;
import org.telegram.messenger.PickedPhoto;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * Picks one image for a screen (fragment): the gallery's answer comes back to the fragment (request
 * 14); onPhotosSelected saves the first picked photo, scaled to the screen, and hands it to the
 * delegate.
 */
public class ImagePicker {
    public final BaseFragment fragment;
    public PhotoPickDelegate delegate;

    public ImagePicker(BaseFragment fragment, PhotoPickDelegate delegate) {
        this.fragment = fragment;
        this.delegate = delegate;
    }

    /**
     * picker must not be null. Each early return and any caught failure ends without calling the
     * delegate, and every photo after the first is ignored.
     */
    public static void onPhotosSelected(ImagePicker picker, boolean fromCamera, ArrayList photos) {
        if (photos == null || photos.isEmpty() || !(photos.get(0) instanceof PickedPhoto)) {
            return;
        }
        final PickedPhoto photo = (PickedPhoto) photos.get(0);
        if (photo.path == null || picker.delegate == null) {
            return;
        }
        try {
            final Point size = AndroidUtilities.getScreenSize();
            final Bitmap bitmap = ImageLoaderHelper.loadBitmap(photo.path, null, size.x, size.y, true);
            if (bitmap == null) {
                return;
            }
            final File file = new File(FileLoader.getDirectory(FileLoader.MEDIA_DIR_CACHE), Utilities.random.nextInt() + ".jpg");
            // The stream is closed before the delegate runs, so the JPEG (quality 87) is fully
            // written by then.
            try (FileOutputStream stream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 87, stream);
            }
            // The last argument is true for a gallery pick and false for a camera shot.
            picker.delegate.onPhotoPicked(file, bitmap, !fromCamera);
        } catch (Throwable e) {
            FileLog.e(e);
        }
    }
}
