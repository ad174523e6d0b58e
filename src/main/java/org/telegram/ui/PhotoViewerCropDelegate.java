package org.telegram.ui;

import org.telegram.ui.Components.PhotoCropDelegate;

/** The photo viewer's side of its crop view: a changed crop lets the viewer apply its edit and redraw. */
public class PhotoViewerCropDelegate implements PhotoCropDelegate {
    public final PhotoViewer photoViewer;
    public boolean cropChanged;

    public PhotoViewerCropDelegate(PhotoViewer photoViewer) {
        this.photoViewer = photoViewer;
    }

    @Override
    public void onCropStateChanged(boolean changed) {
        cropChanged = changed;
        if (photoViewer.photoContainer != null) {
            photoViewer.photoContainer.invalidate();
        }
    }
}
