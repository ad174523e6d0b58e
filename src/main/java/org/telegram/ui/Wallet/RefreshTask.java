package org.telegram.ui.Wallet;

import org.telegram.messenger.LocaleController;

import app.tasks3.ActionButton;

/**
 * Kind 10: brings a bot's send-transaction sheet's buttons up to date with its stage (0 the
 * balance is being checked, 1 the transaction can be sent, 2 it can't, and Retry checks again):
 * the confirm button loads while checking or sending, and cancel waits while a send runs.
 */
public final class RefreshTask implements Runnable {
    public final ThrottleState state;
    public final ActionButton primary;
    public final int[] stage;
    public final ActionButton secondary;
    public final int kind;

    public RefreshTask(ThrottleState state, ActionButton primary, int[] stage, ActionButton secondary, int kind) {
        this.state = state;
        this.primary = primary;
        this.stage = stage;
        this.secondary = secondary;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 10) {
            return;
        }
        primary.setLoading(state.animating || stage[0] == 0);
        primary.setText(LocaleController.getString(stage[0] == 2 ? org.zenlygram.android.R.string.WalletRetry : org.zenlygram.android.R.string.WalletConfirm));
        secondary.setEnabled(!state.animating);
    }
}
