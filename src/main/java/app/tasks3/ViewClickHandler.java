/*
 * Handles a Done tap by reading the trimmed title from the fragment's search field. It then
 * applies each of two settings only when it differs from what the fragment last saved: the title
 * against chatTitle, and the link permission against initialCanLink. Each applied change also
 * updates that record on the fragment. The screen closes afterwards.
 */
package app.tasks3;

import android.text.TextUtils;
import android.view.View;

import app.chatinfo.CommunityInfoFragment;

import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.TLRPC;

/**
 * A screen's button tap (kind 7: the community screen's Done saves the edited title and whether
 * members may link peers, then closes the screen; an empty title saves nothing).
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ViewClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        CommunityInfoFragment fragment = (CommunityInfoFragment) target;
        String title = fragment.searchField.editText.getText().toString().trim();
        // A blank title returns before anything is saved, and the screen stays open.
        if (title.isEmpty()) {
            return;
        }
        MessagesController controller = fragment.getMessagesController();
        if (!TextUtils.equals(title, fragment.chatTitle)) {
            controller.A(fragment.communityId, title, null);
            if (fragment.chat != null) {
                fragment.chat.title = title;
            }
            fragment.chatTitle = title;
        }
        if (fragment.canLinkPeers != fragment.initialCanLink) {
            TLRPC.TL_chatBannedRights old = fragment.chat != null ? fragment.chat.default_banned_rights : null;
            // Starts from a copy of the chat's default rights when it has some, so the object held
            // by the chat is not changed in place. Otherwise it starts from empty rights.
            TLRPC.TL_chatBannedRights rights = old != null ? copyRights(old) : new TLRPC.TL_chatBannedRights();
            if (old != null) {
                rights.view_messages = old.view_messages;
                rights.send_messages = old.send_messages;
                rights.change_info = old.change_info;
            }
            // The setting is stored as a ban: allowing members to link peers clears it.
            rights.manage_linked_peers = !fragment.canLinkPeers;
            controller.setDefaultBannedRights(fragment.communityId, rights);
            fragment.initialCanLink = fragment.canLinkPeers;
        }
        fragment.updateActionBarState();
        fragment.finishFragment();
    }

    private static TLRPC.TL_chatBannedRights copyRights(TLRPC.TL_chatBannedRights old) {
        // Copies by serialising to bytes and reading them back. The first int read is the
        // constructor id that TLdeserialize takes, and a null result falls back to empty rights.
        SerializedData data = new SerializedData(old.getObjectSize());
        old.serializeToStream(data);
        SerializedData copy = new SerializedData(data.toByteArray());
        TLRPC.TL_chatBannedRights rights = TLRPC.TL_chatBannedRights.TLdeserialize(copy, copy.readInt32(false), false);
        data.cleanup();
        copy.cleanup();
        return rights != null ? rights : new TLRPC.TL_chatBannedRights();
    }
}
