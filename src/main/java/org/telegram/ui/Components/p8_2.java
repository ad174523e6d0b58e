package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** The short name of {@link AvatarDrawable}. */
public class p8_2 extends AvatarDrawable {
    public p8_2(ThemeResourceProvider resourcesProvider) {
        super(resourcesProvider);
    }

    public p8_2(int account, TLRPC.User user) {
        super(account, user);
    }

    public p8_2(TLRPC.Chat chat) {
        super(chat);
    }

    /** Takes the initials and color of a user or a chat (l). */
    public void l(org.telegram.tgnet.TLObject object) {
        if (object instanceof TLRPC.User) {
            setInfo((TLRPC.User) object);
        } else if (object instanceof TLRPC.Chat) {
            setInfo((TLRPC.Chat) object);
        }
    }

    /** Takes the initials and color of a user (r). */
    public void r(TLRPC.User user) {
        setInfo(user);
    }
}
