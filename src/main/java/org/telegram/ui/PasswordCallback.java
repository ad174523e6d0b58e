package org.telegram.ui;

import org.telegram.tgnet.TLRPC;

/** Given the checked cloud password, asks for a temporary password with it. */
public interface PasswordCallback {
    void requestTmpPassword(TLRPC.TL_inputCheckPasswordSRP password);
}
