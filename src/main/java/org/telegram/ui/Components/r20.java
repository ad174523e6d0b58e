package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;

/**
 * Told by the photo picker ({@link s20}) of a picked photo (short name): W the photo (the uploaded
 * files, or null ones while only the local copy exists, with its small and big sizes), O that an
 * upload starts, H how far it has come; getInitialSearchString seeds the picker's image search.
 */
public interface r20 {
    void W(TLRPC.InputFile photo, TLRPC.InputFile video, double videoStartTimestamp, String videoPath, TLRPC.PhotoSize smallSize,
           TLRPC.PhotoSize bigSize, boolean isVideo, TLRPC.VideoSize emojiMarkup);

    default void O(boolean fromCamera, boolean isVideo) {
    }

    default void H(float progress) {
    }

    default String getInitialSearchString() {
        return null;
    }
}
