package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;

/**
 * The messenger server's Stars API: gifts and the requests that read and change them. Fields are
 * those the app reads or sets.
 */
public class TL_stars {

    public static class StarGift extends TLObject {
        public String slug;
    }
}
