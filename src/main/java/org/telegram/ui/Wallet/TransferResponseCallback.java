package org.telegram.ui.Wallet;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Components.BulletinFactory;

/**
 * The server's answer to a bot's transfer that was sent: taken, it is kept as pending and watched
 * until it lands (WalletEngine2.continueTransfer), and the sheet closes with its result given; refused,
 * the error shows, the send is over and the bot hears that the sheet ended without a result.
 */
public final class TransferResponseCallback implements Utilities.Callback2<TLObject, TLRPC.TL_error> {
    public final int account;
    public final EngineHost wallet;
    public final String text;
    public final byte[] data;
    public final byte[] extraData;
    public final TL_wallet.sendTransfer transfer;
    public final ThrottleState state;

    public TransferResponseCallback(int account, EngineHost wallet, String text, byte[] data, byte[] extraData, TL_wallet.sendTransfer transfer, ThrottleState state) {
        this.account = account;
        this.wallet = wallet;
        this.text = text;
        this.data = data;
        this.extraData = extraData;
        this.transfer = transfer;
        this.state = state;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        state.animating = false;
        if (error != null) {
            BulletinFactory.showError(error.text != null ? error.text : LocaleController.getString(2131742987, null));
            if (!state.scheduled) {
                state.scheduled = true;
                state.host.onClosed();
            }
            if (!state.pressed) {
                state.owner.dismiss();
            }
            return;
        }
        WalletEngine2.continueTransfer(wallet.engine, (result, sendError) -> { }, transfer, text);
        state.scheduled = true;
        state.owner.dismiss();
    }
}
