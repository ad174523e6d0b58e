package org.telegram.ui;

import org.telegram.messenger.BooleanCallback;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Wallet.TonConnectSessionsFragment;

/**
 * A screen's action that reports how it went; kind picks it. 17: the TON Connect session is
 * disconnected (the callback hears null, or the error).
 */
public final class FragmentAction implements Runnable {
    public final int kind;
    public final Object fragment;
    public final Object argument;

    public FragmentAction(int kind, Object fragment, Object argument) {
        this.kind = kind;
        this.fragment = fragment;
        this.argument = argument;
    }

    /** Runs the action; done hears how it went (may be null). */
    public void run(BooleanCallback done) {
        if (kind == 17) {
            TonConnectSessionsFragment.disconnectSession((TonConnectSessionsFragment) fragment, (TL_wallet.tonConnectSession) argument, done != null ? done : result -> { });
        }
    }

    @Override
    public void run() {
        run(null);
    }
}
