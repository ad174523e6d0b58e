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

    /**
     * Kind 5: the NFT send of a recipient screen was worked out (to the user's wallet at address):
     * on success it is sent for real, and the screen closes with a bulletin once the server takes
     * it; a refusal stops the send and shows the error.
     */
    public WalletInfoHandler(WalletFragment fragment, EngineHost host, org.telegram.tgnet.TLRPC.User user, String address) {
        this.kind = 5;
        this.owner = fragment;
        this.target = host;
        this.extra = address;
        this.callback = null;
    }

    @Override
    public void onResult(Object result, Object error) {
        if (kind == 5) {
            WalletFragment fragment = (WalletFragment) owner;
            EngineHost host = (EngineHost) target;
            AndroidUtilities.runOnUIThread(() -> {
                if (fragment.isFinished) {
                    return;
                }
                if (error != null) {
                    fragment.sending = false;
                    fragment.sendButton.setLoading(false);
                    org.telegram.ui.Components.BulletinFactory.of(fragment).showError(error instanceof org.telegram.tgnet.TLRPC.TL_error ? ((org.telegram.tgnet.TLRPC.TL_error) error).text : String.valueOf(error), false);
                    return;
                }
                org.telegram.tgnet.tl.TL_wallet.sendTransfer transfer = new org.telegram.tgnet.tl.TL_wallet.sendTransfer();
                transfer.to_address = fragment.nft.address;
                transfer.amount = WalletEngine2.NFT_TRANSFER_AMOUNT;
                transfer.payload = ((String) extra).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                WalletEngine2.startTransfer(host.engine, (sent, sendError) -> {
                    fragment.sending = false;
                    fragment.pendingTask = null;
                    fragment.sendButton.setLoading(false);
                    if (sendError != null) {
                        org.telegram.ui.Components.BulletinFactory.of(fragment).showError(sendError instanceof org.telegram.tgnet.TLRPC.TL_error ? ((org.telegram.tgnet.TLRPC.TL_error) sendError).text : String.valueOf(sendError), false);
                    } else {
                        fragment.finishFragment();
                    }
                }, transfer, null);
            });
            return;
        }
        SendNftTask task = (SendNftTask) owner;
        AndroidUtilities.runOnUIThread(() -> {
            if (!task.cancelled) {
                callback.onResult(result, error);
            }
        });
    }
}
