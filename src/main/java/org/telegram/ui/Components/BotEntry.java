package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;

/** A bot offered in the attach sheet; added once the account put it in its attach menu. */
public class BotEntry {
    public final TLRPC.TL_attachMenuBot bot;
    public boolean added;

    public BotEntry(TLRPC.TL_attachMenuBot bot) {
        this.bot = bot;
    }
}
