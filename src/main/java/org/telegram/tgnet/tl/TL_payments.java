package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;

/** The messenger API's payment types that the app uses: bots' star referral programs. */
public class TL_payments {

    public static class starRefProgram extends TLObject {
        public int commission_permille;
        public int duration_months;
    }

    /** Leaves (revoked) a bot's star referral program joined under the link. */
    public static class editConnectedStarRefBot extends TLObject {
        public boolean revoked;
        public org.telegram.tgnet.TLRPC.InputPeer peer;
        public String link;
    }

    public static class connectedBotStarRef extends TLObject {
        public long bot_id;
        public String url;
        public int commission_permille;
    }
}
