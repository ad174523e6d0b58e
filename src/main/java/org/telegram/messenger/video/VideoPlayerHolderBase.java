package org.telegram.messenger.video;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.VideoPlayerHolder;

/** A video player's position control as the media viewers hold it. */
public class VideoPlayerHolderBase extends VideoPlayerHolder {
    /** Seeks the player to positionMs (fast: to the nearest key frame), then runs onSeeked on the main thread. */
    public static void h(VideoPlayerHolderBase holder, long positionMs, boolean fast, Runnable onSeeked) {
        holder.seekTo(positionMs, fast);
        if (onSeeked != null) {
            AndroidUtilities.runOnUIThread(onSeeked);
        }
    }
}
