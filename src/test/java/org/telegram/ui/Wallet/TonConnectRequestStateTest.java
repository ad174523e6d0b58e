/*
 * Checks how TonConnectRequestState reads a TON Connect message. Fields come from the pending
 * request, and the body bytes are copied. A "sendTransaction" call is parsed into a
 * TransactionRequest. A reply that carries errorCode keeps its error and skips the transaction.
 * JSON without the fields it needs throws JSONException.
 */
package org.telegram.ui.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.tl.TL_wallet;

@RunWith(RobolectricTestRunner.class)
public class TonConnectRequestStateTest {

    /**
     * Wraps one request in a pending record whose session has id 7, the shape the constructor
     * expects.
     */
    private static TL_wallet.tonConnectPending pending(TL_wallet.tonConnectRequest request) {
        TL_wallet.tonConnectPending pending = new TL_wallet.tonConnectPending();
        pending.session = new TL_wallet.tonConnectSession();
        pending.session.id = 7;
        pending.requests.add(request);
        return pending;
    }

    @Test
    public void readsTransactionRequestsAndErrorReplies() throws Exception {
        TL_wallet.tonConnectRequest message = new TL_wallet.tonConnectRequest();
        message.msg_id = 3;
        message.expires = 1000;
        message.body = new byte[]{9};
        byte[] body = {1, 2, 3};
        JSONObject tx = new JSONObject().put("messages", new JSONArray()
                .put(new JSONObject().put("address", "0:" + "ab".repeat(32)).put("amount", "5")));
        TonConnectRequestState state = new TonConnectRequestState(pending(message), message,
                new JSONObject().put("id", "42").put("method", "sendTransaction").put("transaction", tx), "client", body);
        // Overwriting the caller's array after construction does not reach the state, so the body
        // was copied.
        body[0] = 0;
        assertEquals(message.msg_id, state.msgId);
        assertEquals(5, state.transaction.totalAmount);
        assertEquals(1, state.bodyBytes[0]);
        // -1 marks a message that has no errorCode.
        assertEquals(-1, state.errorCode);

        TonConnectRequestState error = new TonConnectRequestState(pending(message), message,
                new JSONObject().put("id", "43").put("errorCode", 300).put("errorMessage", "declined").put("transaction", tx), "client", body);
        // An error reply leaves the transaction unparsed, even though one is present.
        assertNull(error.transaction);
        assertEquals("declined", error.errorMessage);

        try {
            // This JSON has no id and an unknown method, so construction must fail.
            new TonConnectRequestState(pending(message), message, new JSONObject().put("method", "x"), "client", body);
            fail();
        } catch (JSONException expected) {
        }
    }
}
