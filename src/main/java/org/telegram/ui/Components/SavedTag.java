package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;

/** A tag of saved messages: its reaction and the title the user gave it (null when none). */
public class SavedTag {
    public final TLRPC.Reaction reaction;
    public String title;

    public SavedTag(TLRPC.Reaction reaction, String title) {
        this.reaction = reaction;
        this.title = title;
    }
}
