/*
 * Runs a full path through the UI against WalletServer. A session registered on the server for
 * account 0 must show up in Connected Apps. An AppConfig of kind 4 then disconnects it. Success is
 * reported through the BooleanCallback as null and removes the session from the reader. Repeating
 * the call reports the server's error string instead.
 */
package org.telegram.ui.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.BooleanCallback;
import org.telegram.tgnet.WalletServer;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class TonConnectSessionsTest {
    @After
    public void settle() throws InterruptedException {
        // Lets background wallet work finish, so requests from this test cannot reach a later one.
        WalletTestUtil.settle();
    }

    @Test
    public void connectedAppIsListedAndDisconnected() throws Exception {
        TL_wallet.tonConnectSession session = new TL_wallet.tonConnectSession();
        session.id = 77;
        session.manifest = new TL_wallet.tonConnectManifest();
        session.manifest.name = "Dapp";
        // Puts the session on the server for account 0, the account whose EngineHost this test
        // reads.
        WalletServer.connect(0, session);

        // Wallet home -> its settings -> Connected Apps: the screen lists what the server returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class).putExtra(LaunchActivity.EXTRA_SCREEN, "wallet");
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        ((TextProcessor) LaunchActivity.getLastFragment()).secondButton.performClick();
        WalletSettingsFragment settings = (WalletSettingsFragment) LaunchActivity.getLastFragment();
        // The first settings row opens the Connected Apps screen.
        settings.onItemClick(settings.listView.adapter.getItem(0), null);
        TonConnectSessionsFragment screen = (TonConnectSessionsFragment) LaunchActivity.getLastFragment();
        ObjectReader reader = EngineHost.getInstance(0).reader;
        // The session list is loaded in the background, so the test waits until the reader holds
        // the single session.
        WalletTestUtil.waitFor(() -> reader.sessions.size() == 1);
        assertEquals(77, reader.sessions.get(0).id);
        // The screen shows the reader's own session object in row 1, not a copy.
        assertSame(reader.sessions.get(0), screen.listView.adapter.getItem(1).object);

        ArrayList<Object> results = new ArrayList<>();
        BooleanCallback callback = results::add;
        new AppConfig(reader, reader.sessions.get(0), callback, 4).run();
        WalletTestUtil.waitFor(() -> !results.isEmpty());
        assertNull(results.get(0));
        // A successful disconnect reports null and empties the reader's list.
        assertTrue(reader.sessions.isEmpty());

        // Disconnecting it again fails with the server's error, and the list stays as it is.
        results.clear();
        new AppConfig(reader, session, callback, 4).run();
        WalletTestUtil.waitFor(() -> !results.isEmpty());
        // The server no longer knows the session, so the callback gets its error code.
        assertEquals("SESSION_NOT_FOUND", results.get(0));
    }
}
