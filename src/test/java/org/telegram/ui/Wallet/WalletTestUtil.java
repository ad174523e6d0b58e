package org.telegram.ui.Wallet;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_wallet;

/** Lets the stand-in server answer everything sent so far and the UI thread run what the answers post. */
final class WalletTestUtil {
    private WalletTestUtil() {
    }

    /**
     * One round: the server answers in order on one thread, so once a marker request sent now is
     * answered, every earlier request has been; then the UI thread runs the callbacks.
     */
    static void settle() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        ConnectionsManager.getInstance(0).sendRequest(new TL_wallet.getExistingBalance(), (response, error) -> latch.countDown());
        assertTrue("stand-in server did not answer", latch.await(60, TimeUnit.SECONDS));
        ShadowLooper.shadowMainLooper().idle();
    }

    /**
     * The stand-in server and the accounts' wallet hosts keep what landed (and whose wallets the
     * server knows) for the whole run: a test that lands transactions forgets them on both sides.
     */
    static void forgetTransactions() throws ReflectiveOperationException {
        java.lang.reflect.Field field = org.telegram.tgnet.WalletServer.class.getDeclaredField("transactions");
        field.setAccessible(true);
        synchronized (org.telegram.tgnet.WalletServer.class) {
            ((java.util.Map<?, ?>) field.get(null)).clear();
        }
        field = org.telegram.tgnet.WalletServer.class.getDeclaredField("owners");
        field.setAccessible(true);
        synchronized (org.telegram.tgnet.WalletServer.class) {
            ((java.util.Map<?, ?>) field.get(null)).clear();
        }
        for (String name : new String[]{"nfts", "cardStickers"}) {
            field = org.telegram.tgnet.WalletServer.class.getDeclaredField(name);
            field.setAccessible(true);
            synchronized (org.telegram.tgnet.WalletServer.class) {
                ((java.util.Map<?, ?>) field.get(null)).clear();
            }
        }
        EngineHost.userAddresses.clear();
        field = EngineHost.class.getDeclaredField("instances");
        field.setAccessible(true);
        synchronized (EngineHost.class) {
            java.util.Arrays.fill((Object[]) field.get(null), null);
        }
    }

    /** The text of the bulletin on screen, or null while none is. */
    static String bulletinText() {
        return org.telegram.ui.ChatListTest.bulletinText();
    }

    /**
     * Settles round by round (answers may send further requests, and the wallet's own queue may
     * start late on a busy machine) until done holds, for ten seconds at most.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            settle();
            if (!done.getAsBoolean()) {
                Thread.sleep(5);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
