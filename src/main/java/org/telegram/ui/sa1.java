package org.telegram.ui;

import org.telegram.tgnet.TLRPC;

/** Told by the admin-rights editor (wv0) when rights are set: whether the user is being added, the rights and the title. */
public interface sa1 {
    void c(boolean isAdd, TLRPC.TL_chatAdminRights rights, String rank);
}
