package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;

/** The messenger API's TON Center proxy request. */
public class TL_toncenter {

    public static class performApiRequest extends TLObject {
        public String endpoint;
        public String query;
    }
}
