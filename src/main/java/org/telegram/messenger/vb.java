package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** Told when the SRP check of the two-step password has been computed and can be sent. */
public interface vb {
    void n(TLRPC.TL_inputCheckPasswordSRP check);
}
