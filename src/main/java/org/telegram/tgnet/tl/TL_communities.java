package org.telegram.tgnet.tl;

import java.util.ArrayList;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** The messenger API's communities: the chats linked to a community, and the requests on them. */
public class TL_communities {

    /** A chat linked to a community, with what its members may see. */
    public static class CommunityPeer extends TLObject {
        public int flags;
        public TLRPC.Peer peer;
        public boolean can_view_history;
        public boolean visible;
    }

    /** A chat's request to be linked to a community, and the user who asked. */
    public static class PeerLinkRequest extends TLObject {
        public TLRPC.Peer peer;
        public int date;
        public long user_id;
    }

    /** A page of a community's link requests, with their chats and users; next_offset is null on the last page. */
    public static class PeerLinkRequests extends TLObject {
        public ArrayList<PeerLinkRequest> requests = new ArrayList<>();
        public ArrayList<TLRPC.Chat> chats = new ArrayList<>();
        public ArrayList<TLRPC.User> users = new ArrayList<>();
        public String next_offset;
        public int total_count;
    }

    public static class TL_communities_getPeerLinkRequests extends TLObject {
        public long community_id;
        public String offset;
        public int limit;
    }

    /** Approves (links the chat) or declines a link request; answered with a Bool. */
    public static class TL_communities_hidePeerLinkRequest extends TLObject {
        public long community_id;
        public TLRPC.Peer peer;
        public boolean approved;
    }

    /** Approves or declines all of a community's link requests; answered with a Bool. */
    public static class TL_communities_hideAllPeerLinkRequests extends TLObject {
        public long community_id;
        public boolean approved;
    }

    /**
     * Links a peer to a community, or unlinks it; hidden keeps it out of the community's list.
     * Answered with the updates that carry the peer; where the community's admins must approve, the
     * error COMMUNITY_REQUEST_CREATED says that a request was made instead.
     */
    public static class TL_communities_linkPeer extends TLObject {
        public TLRPC.InputPeer peer;
        public long community_id;
        public boolean unlink;
        public boolean hidden;
    }

    /** Makes a community of the given title for the peer (answered with the updates that carry it). */
    public static class TL_communities_create extends TLObject {
        public String title;
        public TLRPC.InputPeer peer;
        public boolean hidden;
    }

    /** The communities that the account is in; answered with a messages_Chats. */
    public static class TL_communities_getJoinedCommunities extends TLObject {
    }
}
