package app.tasks3;

import org.telegram.messenger.d10;
import org.telegram.tgnet.TLRPC;

/** Kind 0: the peer picked in the dialogs list becomes the story's peer, and the selector's rows are rebuilt. */
public final class ReloadCallback implements d10 {
    public final SelectorView selector;
    public final int kind;

    public ReloadCallback(SelectorView selector, int kind) {
        this.selector = selector;
        this.kind = kind;
    }

    @Override
    public void a(Object peer) {
        if (peer instanceof TLRPC.InputPeer) {
            selector.sheet.selectedPeer = (TLRPC.InputPeer) peer;
            selector.sheet.selectedFolders.clear();
            selector.updateItems(true);
        }
    }
}
