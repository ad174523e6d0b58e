/*
 * Checks that WalletCallbackDispatcher turns a key lookup into an address record. With key bytes
 * it builds a walletUserAddress for the address, hands it to the SendCallback and stores the same
 * object in the static EngineHost.userAddresses map. With null it passes null and stores nothing.
 */
package org.telegram.ui.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.SendCallback;
import org.telegram.tgnet.tl.TL_wallet;

@RunWith(RobolectricTestRunner.class)
public class WalletCallbackDispatcherTest {

    @Test
    public void resolvedKeyIsCachedUnderItsAddressAndHandedOn() {
        EngineHost host = EngineHost.getInstance(0);
        ArrayList<Object> results = new ArrayList<>();
        SendCallback callback = (result, error) -> results.add(result);
        String address = "0:" + "cd".repeat(32);
        // The last argument, 0, becomes the record's user_id.
        new WalletCallbackDispatcher(host, callback, address, 0).onResult(new byte[]{1, 2, 3});

        TL_wallet.walletUserAddress record = (TL_wallet.walletUserAddress) results.get(0);
        assertEquals(address, record.address);
        assertEquals(0L, record.user_id);
        // The cached entry is the same object the callback received, so the next lookup of this
        // address returns it.
        assertSame(record, EngineHost.userAddresses.get(address));

        // No key: the callback hears nothing found, and nothing is cached.
        new WalletCallbackDispatcher(host, callback, "0:" + "ef".repeat(32), 0).onResult(null);
        assertEquals(null, results.get(1));
        assertEquals(null, EngineHost.userAddresses.get("0:" + "ef".repeat(32)));
    }
}
