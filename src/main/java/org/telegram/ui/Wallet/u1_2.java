package org.telegram.ui.Wallet;

import org.telegram.tgnet.TLRPC;

/** Told how buying a Stars giveaway ended: whether it was bought, else the error (null when none). */
public interface u1_2 {
    void a(boolean bought, TLRPC.TL_error error);
}
