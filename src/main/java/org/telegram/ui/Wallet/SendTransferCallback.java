/*
 * Receives the outcome of preparing a wallet transfer: either a built sendTransfer request or an
 * error string. A prepared request is sent through the account's ConnectionsManager with a
 * TransferResponseCallback that shares the same ThrottleState. A failure shows an error bulletin,
 * stops the animation, notifies the host at most once and dismisses the owner unless the state is
 * pressed.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SendCallback;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.BulletinFactory;
import app.bratavio.RequestTypeFlag;

public final class SendTransferCallback implements SendCallback {

    public final int account;

    public final EngineHost wallet;
    /**
     * Shared with TransferResponseCallback; its pressed, animating and scheduled flags decide
     * which of the steps below still run.
     */
    public final ThrottleState state;
    public final String text;
    public final byte[] data;
    public final byte[] extraData;

    public SendTransferCallback(int account, EngineHost wallet, WalletSheet sheet, ThrottleState throttleState, String text, byte[] data, byte[] extraData, ThemeResourceProvider resourceProvider) {
        this.account = account;
        this.wallet = wallet;
        this.state = throttleState;
        this.text = text;
        this.data = data;
        this.extraData = extraData;
    }


    @Override
    public final void onResult(Object obj, Object obj2) {
        TL_wallet.sendTransfer transfer = (TL_wallet.sendTransfer) obj;
        String str = (String) obj2;
        ThrottleState throttleState = this.state;
        // Does nothing at all when the state is pressed and no longer animating.
        if (!throttleState.pressed || throttleState.animating) {
            if (transfer != null) {
                int account = this.account;
                ConnectionsManager.getInstance(account).sendRequestTyped(transfer, new RequestTypeFlag(1), new TransferResponseCallback(account, this.wallet, this.text, this.data, this.extraData, transfer, throttleState));
                return;
            }

            // Falls back to a localized message when no error text came back.
            String string = str != null ? str : LocaleController.getString(2131742987, null);
            BulletinFactory.showError(string);
            throttleState.animating = false;
            // scheduled makes host.onClosed run at most once.
            if (!throttleState.scheduled) {
                throttleState.scheduled = true;
                throttleState.host.onClosed();
            }
            // A pressed state keeps the owner open.
            if (throttleState.pressed) {
                return;
            }
            throttleState.owner.dismiss();
        }
    }
}
