package org.telegram.messenger;

/** Told, beside when an image is set, when it is ready to draw (decoded and in place). */
public interface ImageLoadListener extends ImageSetListener {
    void onImageReady(ImageReceiver receiver);
}
