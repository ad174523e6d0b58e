package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;

/** The messenger API's update types that the app handles. */
public class TL_update {

    public static class TL_updateMessageID extends TLObject {
        public int id;
        public long random_id;
    }
}
