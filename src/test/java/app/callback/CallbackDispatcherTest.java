/*
 * Drives CallbackDispatcher on three kinds of target, with one Robolectric activity per test. The
 * dispatcher is built from a number, a target and an extra object, and is then given one value.
 * Here that value is a formula source for the editor, typed text for the browser page, and
 * Boolean.TRUE for the bot sheet. The bot test routes the attach-menu request through the shared
 * StandInServer. It waits for the request on a latch, then idles the main looper until the entry
 * is marked added.
 */
package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.cyrimex.EditorFragment;
import app.cyrimex.PageItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.StandInServer;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.BotAttachView;
import org.telegram.ui.Components.BotEntry;
import org.telegram.ui.WebViewHolder;
import org.telegram.ui.web.BrowserLauncher;

/** The dispatcher's roles: the editor's formula edit, the browser's address bar, adding a bot to the attach menu. */
@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {
    /**
     * The handler that on() returned when the bot test put in its own. It stays null in the other
     * tests, which is why the restore step checks for null first.
     */
    private StandInServer.Handler serverHandler;

    /** The test classes after this one in the JVM get the server's own answer back. */
    @After
    public void restoreTheServer() {
        if (serverHandler != null) {
            StandInServer.getInstance().on(TLRPC.TL_messages_toggleBotInAttachMenu.class, serverHandler);
        }
    }

    /**
     * Returns the first math block in the page's layout, or null if the page has none.
     */
    private static TL_iv.pageBlockMath findMath(EditorFragment page) {
        for (PageItem item : page.pageLayout.items) {
            if (item.block instanceof TL_iv.pageBlockMath) {
                return (TL_iv.pageBlockMath) item.block;
            }
        }
        return null;
    }

    @Test
    public void formulaFromTheToolbarIsAddedThenEditedInPlace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditorFragment page = new EditorFragment();
        page.createView(activity);
        // The item count before dispatch, so the test can see exactly one block added and none on
        // the edit.
        int before = page.pageLayout.items.size();

        // As the toolbar's formula button hands it on: no block yet, so a new one is added.
        new CallbackDispatcher(3, page, null).dispatch("x^2");
        TL_iv.pageBlockMath math = findMath(page);
        assertEquals("x^2", math.source);
        assertEquals(before + 1, page.pageLayout.items.size());

        // Given the block it found, the dispatcher changes that block's source and adds no new
        // item.
        new CallbackDispatcher(3, page, math).dispatch("\\frac{a}{b}");
        assertEquals("\\frac{a}{b}", math.source);
        assertEquals(before + 1, page.pageLayout.items.size());
    }

    @Test
    public void addressBarLoadsAddressesSearchesTextAndIgnoresScripts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewHolder page = new WebViewHolder(activity);
        page.webMode = true;

        new CallbackDispatcher(10, page, activity).dispatch("example.com/a");
        assertEquals("https://example.com/a", shadowOf(page.getWebView()).getLastLoadedUrl());

        // Text with a space is sent as a search, with the space encoded as '+'. The typed text is
        // also stored first in the browser history.
        new CallbackDispatcher(10, page, activity).dispatch("see example.com");
        assertTrue(shadowOf(page.getWebView()).getLastLoadedUrl().endsWith("see+example.com"));
        assertEquals("see example.com", BrowserLauncher.getHistory(activity).get(0));

        // A javascript: address is not loaded: the last loaded URL is still the search from
        // before.
        new CallbackDispatcher(10, page, activity).dispatch("javascript:alert(1)");
        assertTrue(shadowOf(page.getWebView()).getLastLoadedUrl().endsWith("see+example.com"));
    }

    @Test
    public void botJoinsTheAttachMenuWithWriteAccessOnceTheServerAgrees() throws Exception {
        CountDownLatch sent = new CountDownLatch(1);
        AtomicReference<TLRPC.TL_messages_toggleBotInAttachMenu> request = new AtomicReference<>();
        // Stands in for the server: it records the request, releases the latch and answers true,
        // so the app goes on to its success path.
        serverHandler = StandInServer.getInstance().on(TLRPC.TL_messages_toggleBotInAttachMenu.class, (account, req) -> {
            request.set((TLRPC.TL_messages_toggleBotInAttachMenu) req);
            sent.countDown();
            return new TLRPC.TL_boolTrue();
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BotAttachView sheet = new BotAttachView(activity, new BaseFragment() {
        }, false, false, false, null);
        TLRPC.TL_attachMenuBot bot = new TLRPC.TL_attachMenuBot();
        bot.bot_id = 777;
        BotEntry entry = new BotEntry(bot);

        new CallbackDispatcher(28, sheet, entry).dispatch(Boolean.TRUE);

        assertTrue(sent.await(5, TimeUnit.SECONDS));
        assertTrue(request.get().enabled);
        assertTrue(request.get().write_allowed);
        // The added flag is set on the main thread after the answer arrives. The loop idles the
        // looper every 20 ms, for up to 50 rounds or about one second.
        for (int i = 0; i < 50 && !entry.added; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(entry.added);
    }
}
