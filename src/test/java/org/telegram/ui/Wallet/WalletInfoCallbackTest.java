/*
 * Checks how WalletInfoCallback applies a server wallet state to EngineHost for account 1. A
 * balance kept locally less than thirty seconds ago wins over the server's, an older one gives
 * way, and a failed result leaves the stored state unchanged.
 */
package org.telegram.ui.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.tl.TL_wallet;

@RunWith(RobolectricTestRunner.class)
public class WalletInfoCallbackTest {

    private static TL_wallet.TL_walletState state(long balance) {
        TL_wallet.TL_walletState state = new TL_wallet.TL_walletState();
        state.balance = balance;
        return state;
    }

    @Test
    public void aLocalBalanceOutlivesServerStatesForThirtySeconds() {
        EngineHost host = EngineHost.getInstance(1);
        // keepBalance, with balanceKeptAt set to now, marks the local balance of 5 as fresh, so
        // the server's 7 is ignored.
        host.walletState = state(5);
        host.keepBalance = true;
        host.balanceKeptAt = System.currentTimeMillis();
        new WalletInfoCallback(host, 1).onResult(state(7), null);
        assertEquals(5, host.balance);

        // 31000 ms is past the thirty-second window, so 7 is taken and keepBalance is cleared.
        host.balanceKeptAt = System.currentTimeMillis() - 31000;
        new WalletInfoCallback(host, 1).onResult(state(7), null);
        assertEquals(7, host.balance);
        assertFalse(host.keepBalance);

        // A failed request keeps the state there was.
        new WalletInfoCallback(host, 1).onResult(null, null);
        // A null result leaves walletState holding 7 and resets stateRequestId to -1.
        assertEquals(7, ((TL_wallet.TL_walletState) host.walletState).balance);
        assertEquals(-1, host.stateRequestId);
    }
}
