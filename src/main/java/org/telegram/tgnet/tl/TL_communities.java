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

    public static class PeerLinkRequests extends TLObject {
    }

    public static class TL_communities_create extends TLObject {
    }

    public static class TL_communities_getJoinedCommunities extends TLObject {
    }
}
