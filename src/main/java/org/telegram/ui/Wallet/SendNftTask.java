/*
 * A runnable that starts an emulated NFT send from fromAddress to the engine's emulateSendNFT,
 * using the item's address and the comment. The result goes through a WalletInfoHandler of kind 4
 * that wraps this task, the item, the comment and the callback. The handle the engine returns is
 * kept in cancelHandle, and setting cancelled before run skips the engine call.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.SendCallback;
import org.telegram.tgnet.tl.TL_wallet;

public final class SendNftTask implements Runnable {
    public final EngineHost walletHolder;
    public final String fromAddress;
    public final TL_wallet.nftItem nftItem;
    public final String comment;
    public final SendCallback resultCallback;

    /**
     * volatile, so a cancel set from another thread is seen by run.
     */
    public volatile boolean cancelled;
    public Runnable cancelHandle;

    public SendNftTask(EngineHost walletHolder, String fromAddress, TL_wallet.nftItem nftItem,
                       String comment, SendCallback resultCallback) {
        this.walletHolder = walletHolder;
        this.fromAddress = fromAddress;
        this.nftItem = nftItem;
        this.comment = comment;
        this.resultCallback = resultCallback;
    }

    @Override
    public final synchronized void run() {
        if (cancelled) return;

        WalletEngine2 engine = this.walletHolder.engine;
        String str = this.fromAddress;
        TL_wallet.nftItem nftItem = this.nftItem;
        this.cancelHandle = engine.emulateSendNFT(str, nftItem.address, this.comment, new WalletInfoHandler(this, nftItem, this.comment, this.resultCallback, 4));
    }
}
