package org.telegram.ui;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.UploadHost;

/** The screen a profile photo is picked and uploaded from; it keeps what the upload gave. */
public class PhotoUploadActivity extends BaseFragment {
    public TLRPC.InputFile uploadedPhoto;
    public TLRPC.InputFile uploadedVideo;
    public double videoStartTimestamp;
    public TLRPC.VideoSize emojiMarkup;
    public TLRPC.PhotoSize bigSize;
    public TLRPC.PhotoSize smallSize;

    /** The upload finished: its files and sizes are kept, and the screen closes. */
    public void onPhotoUploaded(TLRPC.InputFile photo, TLRPC.InputFile video, double videoStart, TLRPC.VideoSize markup,
                                TLRPC.PhotoSize big, TLRPC.PhotoSize small, ActionBarLayout layout, UploadHost host) {
        uploadedPhoto = photo;
        uploadedVideo = video;
        videoStartTimestamp = videoStart;
        emojiMarkup = markup;
        bigSize = big;
        smallSize = small;
        finishFragment();
    }
}
