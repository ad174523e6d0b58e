package org.telegram.ui.Cells;

import org.telegram.tgnet.TLRPC;

/** Told when a join-request row's add or dismiss button is tapped. */
public interface d5_2 {
    void onAddClicked(TLRPC.TL_chatInviteImporter importer);

    void onDismissClicked(TLRPC.TL_chatInviteImporter importer);
}
