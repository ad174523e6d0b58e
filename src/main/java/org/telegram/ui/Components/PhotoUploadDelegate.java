package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;

/** Told when a picked profile photo or video has been uploaded: its files, sizes and video start. */
public interface PhotoUploadDelegate {
    void onVideoUploaded(TLRPC.InputFile photo, TLRPC.InputFile video, double videoStartTimestamp, String videoPath,
                         TLRPC.PhotoSize bigSize, TLRPC.PhotoSize smallSize, boolean isVideo, TLRPC.VideoSize emojiMarkup);
}
