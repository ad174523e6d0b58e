package org.telegram.ui.Wallet;

import org.telegram.tgnet.TLRPC;

/** The account password, checked, that a guarded wallet step goes with. */
public final class Passphrase {
    public final TLRPC.InputCheckPasswordSRP password;

    public Passphrase(TLRPC.InputCheckPasswordSRP password) {
        this.password = password;
    }
}
