package org.telegram.ui;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.BotAttachView;
import org.telegram.ui.Components.BotEntry;

/** Kind 14: the answer to adding a bot to the attach menu; on success the bot is marked added and the sheet shows it. */
public class AttachMenuBotAddCallback implements RequestDelegate {
    public final int kind;
    public final BotAttachView view;
    public final BotEntry entry;

    public AttachMenuBotAddCallback(int kind, BotAttachView view, BotEntry entry) {
        this.kind = kind;
        this.view = view;
        this.entry = entry;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        AndroidUtilities.runOnUIThread(() -> {
            if (error == null && response instanceof TLRPC.TL_boolTrue) {
                entry.added = true;
                view.updatePanels();
            }
        });
    }
}
