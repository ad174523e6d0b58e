/*
 * Applies a community photo from the picker. It records the small size's location as the
 * fragment's avatar location and hands the photo, video, emoji markup, start time, path and both
 * size locations to the messages controller for the community id. It then refreshes the avatar
 * from the picker's file path and hides the progress indicator.
 */
package app.chatinfo;

import org.telegram.messenger.qb_2;
import org.telegram.tgnet.TLRPC;

/**
 * The community's new photo, as the photo picker hands it over (on the UI thread): the chat's photo
 * is set to it and the avatar shows it; the upload spinner goes.
 */
public final class AvatarUploadedAction implements Runnable {
    public final CommunityInfoFragment fragment;
    public final TLRPC.PhotoSize bigSize;
    public final TLRPC.InputFile photo;
    public final TLRPC.InputFile video;
    public final TLRPC.VideoSize emojiMarkup;
    public final double videoStartTimestamp;
    public final String videoPath;
    public final TLRPC.PhotoSize smallSize;

    public AvatarUploadedAction(CommunityInfoFragment fragment, TLRPC.PhotoSize bigSize, TLRPC.InputFile photo, TLRPC.InputFile video,
                                TLRPC.VideoSize emojiMarkup, double videoStartTimestamp, String videoPath, TLRPC.PhotoSize smallSize) {
        this.fragment = fragment;
        this.bigSize = bigSize;
        this.photo = photo;
        this.video = video;
        this.emojiMarkup = emojiMarkup;
        this.videoStartTimestamp = videoStartTimestamp;
        this.videoPath = videoPath;
        this.smallSize = smallSize;
    }

    @Override
    public void run() {
        // This is set first because the call below reads fragment.avatarLocation; a missing small
        // size leaves it null.
        fragment.avatarLocation = smallSize != null ? smallSize.location : null;
        fragment.getMessagesController().z(fragment.communityId, null, photo, video, emojiMarkup, videoStartTimestamp, videoPath,
                fragment.avatarLocation, bigSize != null ? bigSize.location : null, null);
        // With no picker or no path, null is passed on in place of a converted path.
        String path = fragment.avatarPicker != null ? fragment.avatarPicker.f : null;
        fragment.photoController.j(path != null ? qb_2.g(path) : null, "50_50", fragment.chatModel, fragment.chat);
        // Called last, after both the controller call and the avatar refresh.
        fragment.setProgressVisible(false, true);
    }
}
