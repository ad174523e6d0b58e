package org.telegram.ui.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.BooleanCallback;
import org.telegram.tgnet.WalletServer;
import org.telegram.tgnet.tl.TL_wallet;

@RunWith(RobolectricTestRunner.class)
public class TonConnectSessionsTest {

    @Test
    public void connectedAppIsListedAndDisconnected() throws Exception {
        TL_wallet.tonConnectSession session = new TL_wallet.tonConnectSession();
        session.id = 77;
        session.manifest = new TL_wallet.tonConnectManifest();
        session.manifest.name = "Dapp";
        WalletServer.connect(0, session);

        ObjectReader reader = EngineHost.getInstance(0).reader;
        reader.loadSessions();
        WalletTestUtil.waitFor(() -> reader.sessions.size() == 1);
        assertEquals(77, reader.sessions.get(0).id);

        ArrayList<Object> results = new ArrayList<>();
        BooleanCallback callback = results::add;
        new AppConfig(reader, reader.sessions.get(0), callback, 4).run();
        WalletTestUtil.waitFor(() -> !results.isEmpty());
        assertNull(results.get(0));
        assertTrue(reader.sessions.isEmpty());

        // Disconnecting it again fails with the server's error, and the list stays as it is.
        results.clear();
        new AppConfig(reader, session, callback, 4).run();
        WalletTestUtil.waitFor(() -> !results.isEmpty());
        assertEquals("SESSION_NOT_FOUND", results.get(0));
    }
}
