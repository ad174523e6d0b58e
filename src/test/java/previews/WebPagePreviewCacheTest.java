/*
 * Checks that a ResultCallback4 bound to a WebPagePreviewCache and a URL passes an answered
 * preview's webpage to every callback queued for that URL. It also stores the webpage in the cache
 * and empties pending. After that, load answers at once from the cache.
 */
package previews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.SendCallback;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.Wallet.ResultCallback4;

@RunWith(RobolectricTestRunner.class)
public class WebPagePreviewCacheTest {

    @Test
    public void answerIsCachedAndEveryWaiterHearsIt() {
        WebPagePreviewCache cache = new WebPagePreviewCache(0);
        ArrayList<Object> heard = new ArrayList<>();
        SendCallback waiter = (result, error) -> heard.add(result);
        ArrayList<SendCallback> waiters = new ArrayList<>();
        waiters.add(waiter);
        // The same waiter is queued twice and is called twice, so the queued list is not
        // deduplicated.
        waiters.add(waiter);
        cache.pending.put("https://example.org", waiters);

        TL_account.webPagePreview preview = new TL_account.webPagePreview();
        TLRPC.TL_messageMediaWebPage media = new TLRPC.TL_messageMediaWebPage();
        media.webpage = new TLRPC.TL_webPage();
        preview.media = media;
        new ResultCallback4(5, cache, "https://example.org").onResult(preview, null);

        assertEquals(2, heard.size());
        assertSame(media.webpage, heard.get(0));
        assertSame(media.webpage, cache.cache.get("https://example.org"));
        assertTrue(cache.pending.isEmpty());

        // Once cached, a new ask is answered at once.
        cache.load("https://example.org", waiter);
        // heard already holds three entries once load returns, so a cached URL is answered within
        // the call itself.
        assertEquals(3, heard.size());
    }
}
