package org.telegram.ui.Wallet;

import java.util.concurrent.CountDownLatch;

/**
 * One-shot slot for a response body or a host exception. The latch lets a waiting thread
 * block until the result is recorded.
 */
public final class ResponseHolder {

    /**
     * Written at most once, before the latch opens. Read them only after await returns, when the
     * countDown makes these writes visible.
     */
    public byte[] body;
    public int statusCode;
    public WalletEngine2.HttpTransport.HostException error;

    /**
     * A count of 1, so the single countDown in complete releases every waiter.
     */
    public final CountDownLatch latch = new CountDownLatch(1);

    /** Records the first result and releases every waiter; later calls are ignored. */
    public final synchronized void complete(byte[] body, WalletEngine2.HttpTransport.HostException error) {
        if (latch.getCount() == 0) return; // first completion wins
        this.body = body;
        this.error = error;
        latch.countDown();
    }

}
