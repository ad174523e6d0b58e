package org.telegram.ui;

import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.PhotoProvider;

/**
 * The photo viewer's provider that a screen overrides in part (short name): E where the photo sits on
 * screen (null: nowhere), G told before the viewer hides, f a picked image handed back, t whether
 * the screen may pick more, y how many photos it can take.
 */
public class pq0 extends PhotoProvider {
    public yq0 E(MessageObject messageObject, TLRPC.FileLocation fileLocation, int index, boolean preview, boolean closing) {
        return null;
    }

    public void G() {
    }

    public void f(String path, String extra, boolean flag) {
    }

    public boolean t() {
        return false;
    }

    public int y() {
        return 0;
    }
}
