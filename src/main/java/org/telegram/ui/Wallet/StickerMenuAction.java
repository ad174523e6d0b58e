package org.telegram.ui.Wallet;

/** An item of a sticker's menu: kind 0 uses it as the card's style (or stops), 1 puts it on the card or takes it off, and the card is saved. */
public final class StickerMenuAction implements Runnable {
    public final WalletCardStickersView view;
    public final StickerItem item;
    public final int kind;

    public StickerMenuAction(WalletCardStickersView view, StickerItem item, int kind) {
        this.view = view;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            view.toggleStyle(item);
        } else {
            view.toggleSticker(item.nft);
        }
    }
}
