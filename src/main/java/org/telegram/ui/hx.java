package org.telegram.ui;

import android.os.Bundle;

/** The short name of {@link DialogsActivity}. */
public class hx extends DialogsActivity {
    public hx(Bundle args) {
        super(args);
    }

    /**
     * A chat picked in the list was confirmed (success) for linking to the community: it is linked;
     * the list closes once it is, and shows a failure as a bulletin.
     */
    public static void E0(int account, long communityId, org.telegram.tgnet.TLRPC.Chat chat, hx fragment, boolean hidden, boolean success) {
        if (!success || chat == null) {
            return;
        }
        org.telegram.messenger.MessagesController.getInstance(account).O2(-chat.id, communityId, false, hidden, (response, error) -> {
            if (error == null) {
                fragment.finishFragment();
            } else {
                org.telegram.ui.Components.BulletinFactory.of(fragment).showForError((org.telegram.tgnet.TLRPC.TL_error) error, false);
            }
        });
    }
}
