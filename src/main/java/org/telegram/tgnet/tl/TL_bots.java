package org.telegram.tgnet.tl;

import java.util.ArrayList;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** The messenger API's bot types and requests that the app uses. */
public class TL_bots {

    public static class toggleUsername extends TLObject {
        public TLRPC.InputUser bot;
        public String username;
        public boolean active;
    }

    /** Sets (enabled) or removes a verifier bot's mark on a user or chat, with its description. */
    public static class setCustomVerification extends TLObject {
        public TLRPC.InputUser bot;
        public TLRPC.InputPeer peer;
        public boolean enabled;
        public String custom_description;
    }

    public static class BotVerifierSettings extends TLObject {
        public long icon;
        public boolean can_modify_custom_description;
        public TLRPC.TL_textWithEntities custom_description;
    }
}
