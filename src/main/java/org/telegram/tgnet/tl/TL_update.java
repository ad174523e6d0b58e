package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** The messenger API's update types that the app handles. */
public class TL_update {

    public static class TL_updateMessageID extends TLObject {
        public int id;
        public long random_id;
    }

    /** A message of the account's chats was edited: its new version. */
    public static class TL_updateEditMessage extends TLObject {
        public TLRPC.Message message;
    }

    /** Messages of the account's chats (not channels) were deleted: their ids. */
    public static class TL_updateDeleteMessages extends TLObject {
        public java.util.ArrayList<Integer> messages = new java.util.ArrayList<>();
    }
}
