/*
 * Checks that ActionKeyListener.l, given a document and true, adds exactly one child to the
 * ActionHost. It also checks that the child is the selected host, holding that same document at
 * scale 1.5, and that no selection is left pending.
 */
package app.tasks3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.tgnet.TLRPC;

@RunWith(RobolectricTestRunner.class)
public class ActionKeyListenerTest {
    @Test
    public void aPickedStickerIsAddedSelectedAndScaled() {
        Context context = RuntimeEnvironment.getApplication();
        ActionHost host = new ActionHost(context);
        TLRPC.Document document = new TLRPC.Document();
        new ActionKeyListener(host).l(null, document, true);
        assertEquals(1, host.getChildCount());
        assertSame(document, host.selectedHost.document);
        // Delta 0: the scale must be exactly 1.5.
        assertEquals(1.5f, host.selectedHost.scale, 0f);
        assertFalse(host.selectionPending);
    }
}
