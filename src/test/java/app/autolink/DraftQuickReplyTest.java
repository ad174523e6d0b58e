/*
 * Tests DraftQuickReply in two roles: reading notification parameters out of a Bundle, and turning
 * a buffer of length-prefixed boxes into cues. The first test sets only the long-key form of a
 * title, then looks it up by the short key, through the localized-message path and through the
 * extras filter. The second test builds box bytes with the box helper, decodes the whole buffer,
 * and checks the text of the single cue that results.
 */
package app.autolink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DraftQuickReplyTest {
    @Test
    public void notificationParamsFallBackToTheLongKeyAndLocalizedText() {
        Bundle bundle = new Bundle();
        // Only the long key is set, yet the getParam and getLocalizedMessage calls below ask by
        // the short key and still expect this value.
        bundle.putString("gcm.notification.title", "Hello");
        bundle.putString("gcm.n.e", "1");
        bundle.putString("google.c.a.udt", "0");
        DraftQuickReply params = new DraftQuickReply(bundle);
        assertEquals("Hello", params.getParam("gcm.n.title"));
        assertTrue(DraftQuickReply.hasNotificationFlag(bundle));
        assertEquals("Hello", params.getLocalizedMessage(RuntimeEnvironment.getApplication().getResources(), "org.zenlygram.android", "gcm.n.title"));
        // A missing text with no resource key gives null.
        assertNull(params.getLocalizedMessage(RuntimeEnvironment.getApplication().getResources(), "org.zenlygram.android", "gcm.n.body"));
        // Three keys go into the bundle and the filtered extras hold just one of them.
        assertEquals(1, params.getFilteredExtras().size());
        assertEquals(1, new DraftQuickReply("t", 90L).getTimeoutIn(TimeUnit.MINUTES));
    }

    /**
     * Builds one box: a big-endian 4-byte size that counts the 8 header bytes, then the ASCII
     * type, then the payload, so a 10-byte payload gets size 18. The type must be exactly four
     * ASCII characters to fill the header.
     */
    private static byte[] box(String type, byte[] payload) {
        ByteBuffer buffer = ByteBuffer.allocate(8 + payload.length);
        buffer.putInt(8 + payload.length);
        buffer.put(type.getBytes(StandardCharsets.US_ASCII));
        buffer.put(payload);
        return buffer.array();
    }

    @Test
    public void mp4WebVttCueBoxesDecodeToCues() {
        // The cue text carries a tag and an entity; the last assertion expects both resolved to
        // plain text.
        byte[] payload = box("payl", "<b>Hi</b> &amp; bye".getBytes(StandardCharsets.UTF_8));
        byte[] cue = box("vttc", payload);
        // An empty box follows the cue box, and the result still holds one cue, so this box adds
        // none.
        byte[] empty = box("vtte", new byte[0]);
        byte[] data = new byte[cue.length + empty.length];
        System.arraycopy(cue, 0, data, 0, cue.length);
        System.arraycopy(empty, 0, data, cue.length, empty.length);
        ArrayList<Object> out = new ArrayList<>();
        new DraftQuickReply(new e2.x_2(), 9).A(data, 0, data.length, new z3.l_2(0, true), out::add);
        z3.a_2 group = (z3.a_2) out.get(0);
        assertEquals(1, group.a.size());
        assertEquals("Hi & bye", ((d2.b_2) group.a.get(0)).text.toString());
    }
}
