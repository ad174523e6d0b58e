package org.telegram.ui;

import android.os.Bundle;

/** Arguments of the chats list screen. */
public final class DialogsBundles {
    private DialogsBundles() {
    }

    /** The flag under flagKey and the list type under typeKey, as in ("onlySelect", "dialogsType"). */
    public static Bundle createBundle(int type, String flagKey, String typeKey, boolean flag) {
        Bundle args = new Bundle();
        args.putBoolean(flagKey, flag);
        args.putInt(typeKey, type);
        return args;
    }
}
