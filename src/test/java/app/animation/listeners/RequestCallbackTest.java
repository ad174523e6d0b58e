/*
 * Calls RequestCallback.run on a QrBackdropsStore with either a TL_shareThemeBackdrops reply or a
 * TL_error. A reply marks the store loaded and not dirty, runs each waiting listener once, empties
 * the list, and saves the backdrops so that a new store for the same account reads them back. An
 * error clears dirty too, but leaves loaded false, backdrops null and the listeners not run.
 */
package app.animation.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.drawing.QrBackdropsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;

/** The QR backdrops reply: new backdrops are kept across restarts, waiting listeners run once; an error allows asking again. */
@RunWith(RobolectricTestRunner.class)
public class RequestCallbackTest {

    @Test
    public void backdropsAreKeptAndListenersRunOnce() {
        QrBackdropsStore store = new QrBackdropsStore(0);
        // Set before the reply so that the test can see run clear it.
        store.dirty = true;
        int[] ran = {0};
        store.listeners.add((Runnable) () -> ran[0]++);

        TLRPC.TL_shareThemeBackdrops backdrops = new TLRPC.TL_shareThemeBackdrops();
        // Hash 77 and one backdrop are what the restored store must read back.
        backdrops.hash = 77;
        TL_stars.starGiftAttributeBackdrop backdrop = new TL_stars.starGiftAttributeBackdrop();
        backdrops.backdrops.add(backdrop);
        RequestCallback callback = new RequestCallback(store, 10);
        callback.run(backdrops, null);

        assertTrue(store.loaded);
        assertFalse(store.dirty);
        assertEquals(1, ran[0]);
        assertTrue(store.listeners.isEmpty());
        // A store made later (the next start) reads them back from the account's preferences.
        QrBackdropsStore restored = new QrBackdropsStore(0);
        assertNotNull(restored.backdrops);
        assertEquals(77, restored.backdrops.hash);
        assertEquals(1, restored.backdrops.backdrops.size());
    }

    @Test
    public void errorLeavesTheStoreUnloadedButFreeToAskAgain() {
        QrBackdropsStore store = new QrBackdropsStore(1);
        store.dirty = true;
        int[] ran = {0};
        store.listeners.add((Runnable) () -> ran[0]++);
        TLRPC.TL_error error = new TLRPC.TL_error();
        error.text = "FLOOD_WAIT_5";
        new RequestCallback(store, 10).run(null, error);
        assertFalse(store.loaded);
        // dirty is cleared even on error, so a later call is free to ask again.
        assertFalse(store.dirty);
        assertEquals(0, ran[0]);
        assertNull(store.backdrops);
    }
}
