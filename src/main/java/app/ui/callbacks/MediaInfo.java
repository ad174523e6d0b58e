package app.ui.callbacks;

import org.telegram.messenger.ImageReceiver;

/** A media item being transferred: what runs once it is loaded, and the image that shows it. */
public final class MediaInfo {
    public Object onLoaded;
    public ImageReceiver imageReceiver;
}
