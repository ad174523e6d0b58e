package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;

/** The messenger API's payment types that the app uses: bots' star referral programs. */
public class TL_payments {

    public static class starRefProgram extends TLObject {
    }

    public static class connectedBotStarRef extends TLObject {
    }
}
