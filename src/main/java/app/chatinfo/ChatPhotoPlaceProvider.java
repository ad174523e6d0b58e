/*
 * Answers the pq0 callbacks for the avatar of the community that a CommunityInfoFragment shows,
 * and reads all its state from that owner. E returns a filled yq0 only when the requested location
 * is the community's big photo, using the owner's photoController view for position and image. G
 * and f pass straight through to the owner's image receiver and avatarPicker, and t and y return
 * constants.
 */
package app.chatinfo;

import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.pq0;
import org.telegram.ui.yq0;

public final class ChatPhotoPlaceProvider extends pq0 {
    /**
     * Source of the community id, messages controller, photoController view and avatarPicker that
     * every override reads.
     */
    public final CommunityInfoFragment owner;

    public ChatPhotoPlaceProvider(CommunityInfoFragment communityInfoFragment) {
        this.owner = communityInfoFragment;
    }

    @Override // org.telegram.ui.pq0
    public final yq0 E(
            MessageObject messageObject,
            TLRPC.FileLocation fileLocation,
            int index,
            boolean preview,
            boolean closing) {
        // A null location can match nothing, so it falls through to the null return.
        if (fileLocation != null) {
            CommunityInfoFragment communityInfoFragment = this.owner;
            TLRPC.Chat chat =
                    communityInfoFragment.getMessagesController().getChat(communityInfoFragment.communityId);
            TLRPC.ChatPhoto chatPhoto = chat != null ? chat.photo : null;
            TLRPC.FileLocation bigPhotoLocation =
                    chatPhoto != null ? chatPhoto.photo_big : null;
            // The match compares local_id, volume_id and dc_id together rather than object
            // identity, so an equal location held in another object still matches. A chat that is
            // not cached, or has no photo, gives null.
            if (bigPhotoLocation != null
                    && bigPhotoLocation.local_id == fileLocation.local_id
                    && bigPhotoLocation.volume_id == fileLocation.volume_id
                    && bigPhotoLocation.dc_id == fileLocation.dc_id) {
                // getLocationInWindow writes x into index 0 and y into index 1, and these are
                // copied into b and c.
                int[] location = new int[2];
                communityInfoFragment.photoController.getLocationInWindow(location);
                yq0 placeInfo = new yq0();
                placeInfo.b = location[0];
                placeInfo.c = location[1];
                BackupImageView avatarImageView = communityInfoFragment.photoController;
                placeInfo.d = avatarImageView;
                ImageReceiver imageReceiver = avatarImageView.getImageReceiver();
                placeInfo.a = imageReceiver;
                // Stored negated, the same convention getLinkedCommunityState uses when it treats
                // a negative peer id as a chat.
                placeInfo.f = -communityInfoFragment.communityId;
                placeInfo.e = imageReceiver.p();
                placeInfo.g = -1L;
                placeInfo.h = communityInfoFragment.photoController.getImageReceiver().E();
                placeInfo.k = 1.0f;
                placeInfo.p = true;
                return placeInfo;
            }
        }
        return null;
    }

    @Override // org.telegram.ui.pq0
    public final void G() {
        this.owner.photoController.getImageReceiver().O0(true, true);
    }

    @Override // org.telegram.ui.pq0
    public final void f(String path, String extra, boolean flag) {
        this.owner.avatarPicker.p(path, extra, flag);
    }

    @Override // org.telegram.ui.pq0
    public final boolean t() {
        return false;
    }

    @Override // org.telegram.ui.pq0
    public final int y() {
        return 1;
    }
}
