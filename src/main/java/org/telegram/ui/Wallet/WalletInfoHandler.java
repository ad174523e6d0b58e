package org.telegram.ui.Wallet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.SendCallback;

/**
 * Kind 4: hands the engine's answer to an emulated NFT transfer (a {@link SendNftTask}'s) on to the
 * task's callback, on the UI thread, unless the task was cancelled meanwhile. The NFT and comment are
 * those the task was started with.
 */
public final class WalletInfoHandler implements SendCallback {
    public final int kind;
    public final Object owner;
    public final Object target;
    public final Object extra;
    public final SendCallback callback;

    public WalletInfoHandler(SendNftTask task, org.telegram.tgnet.tl.TL_wallet.nftItem nftItem, String comment, SendCallback callback, int kind) {
        this.kind = kind;
        this.owner = task;
        this.target = nftItem;
        this.extra = comment;
        this.callback = callback;
    }

    @Override
    public void onResult(Object result, Object error) {
        SendNftTask task = (SendNftTask) owner;
        AndroidUtilities.runOnUIThread(() -> {
            if (!task.cancelled) {
                callback.onResult(result, error);
            }
        });
    }
}
