/*
 * A Runnable that carries the results of a profile-photo upload, fixed at construction, and passes
 * them all to the screen's onPhotoUploaded when run.
 */
package app.patterns;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.Components.UploadHost;
import org.telegram.ui.PhotoUploadActivity;

/** Hands a finished profile-photo upload to its screen on the main thread. */
public final class Patterns implements Runnable {
    public final TLRPC.InputFile photo;
    public final TLRPC.InputFile video;
    public final double videoStartTimestamp;
    public final TLRPC.VideoSize emojiMarkup;
    public final int account;
    public final TLRPC.PhotoSize smallSize;
    public final TLRPC.PhotoSize bigSize;
    public final PhotoUploadActivity activity;
    public final ActionBarLayout layout;
    public final UploadHost host;

    /**
     * Only stores its arguments and checks nothing, so null upload parts reach onPhotoUploaded
     * unchanged.
     */
    public Patterns(TLRPC.InputFile photo, TLRPC.InputFile video, double videoStartTimestamp, TLRPC.VideoSize emojiMarkup, int account,
                    TLRPC.PhotoSize smallSize, TLRPC.PhotoSize bigSize, PhotoUploadActivity activity, ActionBarLayout layout, UploadHost host) {
        this.photo = photo;
        this.video = video;
        this.videoStartTimestamp = videoStartTimestamp;
        this.emojiMarkup = emojiMarkup;
        this.account = account;
        this.smallSize = smallSize;
        this.bigSize = bigSize;
        this.activity = activity;
        this.layout = layout;
        this.host = host;
    }

    @Override
    public void run() {
        // The call passes bigSize ahead of smallSize, the reverse of the constructor's order, so a
        // change to either signature must keep the two sizes lined up.
        activity.onPhotoUploaded(photo, video, videoStartTimestamp, emojiMarkup, bigSize, smallSize, layout, host);
    }
}
