/*
 * Checks CommunityHelper.getLinkedCommunityState for chats that name a community, using account
 * 0's MessagesController. The community's full chat lists which peers are linked, with flags and
 * visibility. The chats themselves carry left, username and linked_community_id. The state is read
 * by the negative peer id.
 */
package app.chatinfo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_communities;

@RunWith(RobolectricTestRunner.class)
public class CommunityHelperTest {

    /**
     * Builds a community list entry for a channel with the given flags, visibility and history
     * access.
     */
    private static TL_communities.CommunityPeer linked(long channelId, int flags, boolean visible, boolean canViewHistory) {
        TL_communities.CommunityPeer peer = new TL_communities.CommunityPeer();
        peer.peer = new TLRPC.Peer();
        peer.peer.channel_id = channelId;
        peer.flags = flags;
        peer.visible = visible;
        peer.can_view_history = canViewHistory;
        return peer;
    }

    /** A linked chat's access: in it 1, public or with history 2, hidden 4, else 3; nothing unless the community lists it. */
    @Test
    public void linkedChatAccessFollowsTheCommunityList() {
        MessagesController controller = MessagesController.getInstance(0);
        TLRPC.Chat community = new TLRPC.Chat();
        community.id = 7100;
        community.community = true;
        controller.putChat(community, false);
        TLRPC.ChatFull full = new TLRPC.ChatFull();
        full.id = community.id;
        full.linked_peers.add(linked(7101, 0, true, false));
        full.linked_peers.add(linked(7102, 1, false, false));
        // The helper reads the community's list from fullChats, so the full chat must be there
        // before any check.
        controller.fullChats.put(community.id, full);
        TLRPC.Chat chat = new TLRPC.Chat();
        chat.id = 7101;
        chat.linked_community_id = community.id;
        controller.putChat(chat, false);
        TLRPC.Chat hidden = new TLRPC.Chat();
        hidden.id = 7102;
        hidden.left = true;
        hidden.linked_community_id = community.id;
        controller.putChat(hidden, false);

        // Chat 7101 is listed, visible and not left: state 1.
        assertEquals(1, CommunityHelper.getLinkedCommunityState(0, -7101));
        chat.left = true;
        // Left, with no username and no history access: state 3.
        assertEquals(3, CommunityHelper.getLinkedCommunityState(0, -7101));
        chat.username = "open";
        // A username makes it public: state 2.
        assertEquals(2, CommunityHelper.getLinkedCommunityState(0, -7101));
        // Chat 7102 is listed with visible false: state 4.
        assertEquals(4, CommunityHelper.getLinkedCommunityState(0, -7102));
        // A chat that names the community but is not on its list has no state.
        full.linked_peers.remove(0);
        // With 7101's entry gone, its own linked_community_id alone gives state 0.
        assertEquals(0, CommunityHelper.getLinkedCommunityState(0, -7101));
    }
}
