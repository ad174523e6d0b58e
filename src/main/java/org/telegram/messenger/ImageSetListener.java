package org.telegram.messenger;

/** Told when an ImageReceiver's image (or its thumb) has been set. */
public interface ImageSetListener {
    void onImageSet(ImageReceiver receiver, boolean set, boolean thumb, boolean memCache);
}
