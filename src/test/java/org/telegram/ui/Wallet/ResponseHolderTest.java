/*
 * Checks that a ResponseHolder keeps only its first completion and opens its latch when it is
 * completed.
 */
package org.telegram.ui.Wallet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ResponseHolderTest {
    @Test
    public void firstCompletionWinsAndReleasesWaiters() throws Exception {
        ResponseHolder holder = new ResponseHolder();
        // Completing from another thread shows the latch releases a waiter on a different thread.
        Thread host = new Thread(() -> holder.complete(new byte[]{1, 2}, null));
        host.start();
        assertTrue(holder.latch.await(5, TimeUnit.SECONDS));
        holder.complete(null, new WalletEngine2.HttpTransport.HostException("late"));
        assertArrayEquals(new byte[]{1, 2}, holder.body);
        // The late error was ignored, so the first body stands and no error is set.
        assertNull(holder.error);
    }
}
