package components;

import android.widget.TextView;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.Wallet.EngineHost;
import org.telegram.ui.Wallet.ObjectReader;
import org.telegram.ui.Wallet.ThrottleState;
import org.telegram.ui.Wallet.TransactionRequest;

/**
 * Kind 26: checks a bot's send-transaction request against the wallet's balance. Stage 0 while the
 * wallet's state is not known, and on the first run, which asks for it afresh rather than going by
 * a cached one (the sheet's balance watcher runs this again once it comes), 1
 * when the balance covers the request, 2 when it does not; the status line says which, and the
 * sheet's buttons follow. Nothing changes once a send started.
 */
public final class RequestBalanceRunnable implements Runnable {
    public final ThrottleState state;
    public final int[] stage;
    public final TextView statusView;
    public final Runnable buttonsUpdater;
    public final EngineHost engine;
    public final TransactionRequest request;
    public final int kind;
    /** Set once the first run has asked for the wallet's state. */
    public boolean asked;

    public RequestBalanceRunnable(ThrottleState state, int[] stage, TextView statusView, Runnable buttonsUpdater, EngineHost engine, TransactionRequest request, int kind) {
        this.state = state;
        this.stage = stage;
        this.statusView = statusView;
        this.buttonsUpdater = buttonsUpdater;
        this.engine = engine;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 26 || state.animating) {
            return;
        }
        if (engine.walletState == null || !asked) {
            asked = true;
            stage[0] = 0;
            statusView.setText(null);
            engine.loadState();
        } else if (engine.balance >= request.totalAmount) {
            stage[0] = 1;
            statusView.setText(ObjectReader.formatBalance(engine.balance));
        } else {
            stage[0] = 2;
            statusView.setText(LocaleController.getString(org.zenlygram.android.R.string.WalletBalanceTooLow));
        }
        buttonsUpdater.run();
    }
}
