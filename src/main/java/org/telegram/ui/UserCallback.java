package org.telegram.ui;

import org.telegram.tgnet.TLRPC;

/** Told once a user has been loaded. */
public interface UserCallback {
    void onUserReady(TLRPC.User user);
}
