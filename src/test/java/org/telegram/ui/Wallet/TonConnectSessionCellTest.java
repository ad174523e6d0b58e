package org.telegram.ui.Wallet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Components.ListItem;

@RunWith(RobolectricTestRunner.class)
public class TonConnectSessionCellTest {

    /** A session row shows the app's name and its site without scheme or path. */
    @Test
    public void rowShowsTheSessionsApp() {
        TL_wallet.tonConnectSession session = new TL_wallet.tonConnectSession();
        session.manifest = new TL_wallet.tonConnectManifest();
        session.manifest.name = "Getgems";
        session.manifest.url = "https://getgems.io/collection";
        // The item is made for this factory, and the session is carried in its object field, where
        // bindView reads it.
        ListItem item = ListItem.ofFactory(TonConnectSessionCell.class);
        item.object = session;
        TonConnectSessionCell factory = new TonConnectSessionCell();
        // createView is called with no parent, so the view is built without being attached.
        TonConnectSessionView view = (TonConnectSessionView) factory.createView(RuntimeEnvironment.getApplication(), null, 0, null);
        factory.bindView(view, item, false, null, null);
        assertEquals("Getgems", view.titleView.getText().toString());
        assertEquals("getgems.io", view.urlView.getText().toString());
    }
}
