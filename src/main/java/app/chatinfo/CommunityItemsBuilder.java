/*
 * One callback type with two behaviours, fixed by mode. Mode 0 handles a request result and only
 * reports errors. Mode 1 fills the item list of the CommunityInfoFragment screen from its chat and
 * chatFull. In that list, each section is added only when its n3_2 check passes for the chat,
 * while the top row, a spacer, the link button and the linked-peer rows are always considered. The
 * order of the add calls is the on-screen order.
 */
package app.chatinfo;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.n3_2;
import org.telegram.messenger.w00;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;

import org.zenlygram.android.R;

public final class CommunityItemsBuilder implements w00 {
    public final int mode;
    public final CommunityInfoFragment owner;

    public CommunityItemsBuilder(CommunityInfoFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void a(Object value, Object flag) {
        switch (mode) {
            case 0 -> p0(value, flag);
            default -> p1(value, flag);
        }
    }

    private void p0(Object data, Object value) {
        // Only the error is acted on; a successful result shows nothing.
        var result = (TLRPC.Bool) data;
        var error = (TLRPC.TL_error) value;

        if (error != null) {
            BulletinFactory.b0(owner).g0(error, false);
        }
    }

    private void p1(Object data, Object value) {
        // Both arguments are cast without checks, so mode 1 must receive an item list first and an
        // r31 second.
        ArrayList<d31> items = (ArrayList<d31>) data;
        r31 payload = (r31) value;

        CommunityInfoFragment fragment = owner;

        // The first row is always added and wraps the fragment's frameLayout.
        items.add(d31.l(140, fragment.frameLayout));

        // The photo, label and search-field section is added only when n3_2.y(1, chat) is true.
        if (n3_2.y(1, fragment.chat)) {
            int titleRef = 0;
            TLRPC.Chat chat = fragment.chat;

            // The modify title is used only for a non-null chat with a non-empty photo; a null
            // photo or a TL_chatPhotoEmpty falls back to SetPhoto.
            if (chat != null && chat.photo != null && !(chat.photo instanceof TLRPC.TL_chatPhotoEmpty)) {
                titleRef = R.string.CommunityPhotoModify;
            } else
                titleRef = R.string.SetPhoto;

            var photoItem = d31.c(141, R.drawable.outline_profile_photo, LocaleController.N0(titleRef, null));
            photoItem.q = true;
            items.add(photoItem);
            items.add(d31.E(2, AndroidUtilities.L(14.0F)));

            items.add(d31.t(0, LocaleController.N0(R.string.YourChatLabel, null)));
            items.add(d31.j(7, fragment.searchField));
            items.add(d31.E(1, AndroidUtilities.L(14.0F)));
        }


        // The two options get opposite L values from canLinkPeers. When it is true, the private
        // option is set and the public one is not; when it is false, the reverse holds. So exactly
        // one is set.
        if (n3_2.w(2, fragment.chat)) {
            items.add(d31.t(3, LocaleController.N0(R.string.CommunityLinkModeTitle, null)));

            d31 privateOption = d31.y(150, LocaleController.N0(R.string.CommunityLinkModePrivate, null), LocaleController.N0(R.string.CommunityLinkModePrivateDesc, null));
            privateOption.L(fragment.canLinkPeers);
            items.add(privateOption);

            d31 publicOption = d31.y(151, LocaleController.N0(R.string.CommunityLinkModePublic, null), LocaleController.N0(R.string.CommunityLinkModePublicDesc, null));
            publicOption.L(!fragment.canLinkPeers);
            items.add(publicOption);

            items.add(d31.E(4, AndroidUtilities.L(14.0F)));
        }

        if (n3_2.N(fragment.chat)) {
            // Before chatFull loads, the three counter rows show an empty string rather than 0.
            items.add(d31.d(142, R.drawable.msg_admins, LocaleController.N0(R.string.Administrators, null), fragment.chatFull != null ? Integer.toString(fragment.chatFull.admins_count) : ""));
            items.add(d31.d(143, R.drawable.community_requests_outline_24, LocaleController.N0(R.string.JoinRequests, null), fragment.chatFull != null ? Integer.toString(fragment.chatFull.requests_pending) : ""));
            items.add(d31.d(144, R.drawable.msg_user_remove, LocaleController.N0(R.string.RemovedUsers, null), fragment.chatFull != null ? Integer.toString(fragment.chatFull.kicked_count) : ""));
        }

        // From here on, rows are added whatever the checks above returned.
        items.add(d31.E(5, AndroidUtilities.L(14.0F)));

        var linkItem = d31.c(146, R.drawable.msg_groups_create, LocaleController.N0(2131751918, null));
        linkItem.q = true;
        items.add(linkItem);

        // Each linked peer becomes one row, resolved through DialogObject.o and the messages
        // controller. A null chatFull or a null list adds none.
        if (fragment.chatFull != null && fragment.chatFull.linked_peers != null) {
            for (var linkedPeer : fragment.chatFull.linked_peers)
                items.add(d31.w(fragment.getMessagesController().d2(DialogObject.o(linkedPeer.peer))));
        }
    }
}
