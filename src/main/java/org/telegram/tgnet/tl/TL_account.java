/*
 * Plain data holders for the account side of the messenger API. Each nested class extends
 * TLObject, has only public mutable fields and no methods, and is filled in or read by code
 * elsewhere. List fields start as empty ArrayLists, so they are never null unless code assigns
 * null.
 */
package org.telegram.tgnet.tl;

import java.util.ArrayList;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** The messenger API's account types and requests that the app uses. */
public class TL_account {

    public static class webPagePreview extends TLObject {
        public TLRPC.MessageMedia media;
        /**
         * Both lists start empty rather than null, so iterating them on a fresh object does
         * nothing.
         */
        public ArrayList<TLRPC.User> users = new ArrayList<>();
        public ArrayList<TLRPC.Chat> chats = new ArrayList<>();
    }

    public static class getWebPagePreview extends TLObject {
        public String message;
    }

    public static class TL_businessChatLink extends TLObject {
        public String link;
        public String title;
    }

    public static class deleteBusinessChatLink extends TLObject {
        public String slug;
    }

    public static class Password extends TLObject {
    }

    public static class passwordInputSettings extends TLObject {
    }

    public static class getTmpPassword extends TLObject {
        public TLRPC.InputCheckPasswordSRP password;
        public int period;
    }

    /**
     * sensitive_can_change is a separate flag from sensitive_enabled, so reading one says nothing
     * about the other.
     */
    public static class contentSettings extends TLObject {
        public boolean sensitive_can_change;
        /** Sensitive content is shown without asking. */
        public boolean sensitive_enabled;
    }

    /** Sets whether the account sees sensitive content without asking. */
    public static class setContentSettings extends TLObject {
        public boolean sensitive_enabled;
    }

    public static class getContentSettings extends TLObject {
    }

    public static class Passkey extends TLObject {
        public String id;
    }

    public static class deletePasskey extends TLObject {
        public String id;
    }

    public static class updateProfile extends TLObject {
        public int flags;
        public String first_name;
        public String last_name;
    }

    /**
     * This class shares its simple name with TL_bots.toggleUsername, which adds a bot field. Refer
     * to it as TL_account.toggleUsername wherever both are in scope.
     */
    public static class toggleUsername extends TLObject {
        public String username;
        public boolean active;
    }

    public static class TL_connectedBot extends TLObject {
        public TL_businessBotRecipients recipients;
    }

    public static class TL_businessWeeklyOpen extends TLObject {
        public int start_minute;
    }

    public static class TL_businessBotRecipients extends TLObject {
    }

    public static class getConnectedBots extends TLObject {
    }

    public static class TL_connectedBots extends TLObject {
        /**
         * The fully qualified java.util.ArrayList is the same type as the imported ArrayList used
         * elsewhere in this file.
         */
        public java.util.ArrayList<TL_connectedBot> connected_bots = new java.util.ArrayList<>();
    }

    public static class TL_birthday extends TLObject {
    }
}
