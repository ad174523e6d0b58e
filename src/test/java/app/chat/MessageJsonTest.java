package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.telegram.tgnet.tl.TL_wallet;

public class MessageJsonTest {

    /** The object's type, its public fields (nulls kept, bytes in hex), nested objects and lists. */
    @Test
    public void objectBecomesIndentedJson() {
        TL_wallet.tonConnectSession session = new TL_wallet.tonConnectSession();
        session.id = 7;
        session.nonce = new byte[]{(byte) 0xa0, 0x01};
        session.manifest = new TL_wallet.tonConnectManifest();
        session.manifest.name = "<App>";
        String json = MessageJson.toJsonString(session);
        assertTrue(json, json.contains("\"_\": \"tl.TL_wallet$tonConnectSession\""));
        assertTrue(json, json.contains("\"nonce\": \"0xa001\""));
        assertTrue(json, json.contains("\"dapp_client_id\": null"));
        assertTrue(json, json.contains("    \"name\": \"<App>\""));
    }

    /** Past the value budget a subtree is cut to "…"; the whole text is capped at 256 KB. */
    @Test
    public void largeObjectsAreCut() {
        TL_wallet.tonConnectPending pending = new TL_wallet.tonConnectPending();
        for (int i = 0; i < 30_000; i++) {
            TL_wallet.tonConnectRequest request = new TL_wallet.tonConnectRequest();
            request.trace_id = "t" + i;
            pending.requests.add(request);
        }
        String json = MessageJson.toJsonString(pending);
        assertEquals(262_144 + 2, json.length());
        assertTrue(json.endsWith("\n\u2026"));
        assertTrue(MessageJson.toJsonNode(pending, 0, new int[]{1}).getAsJsonObject().get("requests").getAsString().equals("\u2026"));
    }
}
