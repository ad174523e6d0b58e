/*
 * Checks how TransactionRequest reads a TON Connect "messages" array. It adds the amounts into
 * totalAmount and flattens each message into five strings. It refuses requests that are empty, too
 * long or malformed by throwing JSONException. A total larger than a long throws
 * ArithmeticException.
 */
package org.telegram.ui.Wallet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransactionRequestTest {

    /**
     * Makes a 36-byte buffer that is zero except for the tag byte and base64-encodes it URL-safe
     * without line breaks. That gives a 48-character address-shaped string.
     */
    private static String friendly(int tag) {
        byte[] data = new byte[36];
        data[0] = (byte) tag;
        return Base64.encodeToString(data, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    private static JSONObject message(String address, String amount) throws JSONException {
        return new JSONObject().put("address", address).put("amount", amount);
    }

    @Test
    public void readsMessagesAndFlattensThem() throws Exception {
        JSONArray messages = new JSONArray()
                .put(message(friendly(0x11), "1000").put("payload", "te6c"))
                .put(message(friendly(0x51), "250"));
        TransactionRequest request = new TransactionRequest(new JSONObject().put("valid_until", 1700000000L).put("messages", messages));
        // 1000 + 250 gives 1250.
        assertEquals(1250, request.totalAmount);
        // Each message becomes five entries: address, amount, payload or null, a null, then a
        // flag. Tag 0x11 gives "1" and tag 0x51 gives "0".
        assertArrayEquals(new String[]{friendly(0x11), "1000", "te6c", null, "1", friendly(0x51), "250", null, null, "0"}, request.toStringArray());
    }

    @Test
    public void refusesEmptyOverlongAndBadMessages() throws Exception {
        JSONArray many = new JSONArray();
        for (int i = 0; i < 256; i++) {
            // 256 messages is one more than the request accepts.
            many.put(message("0:" + "ab".repeat(32), "1"));
        }
        for (JSONObject bad : new JSONObject[]{
                new JSONObject().put("messages", new JSONArray()),
                new JSONObject().put("messages", many),
                new JSONObject().put("messages", new JSONArray().put(message("0:ab", "1"))).put("valid_until", -1),
                new JSONObject().put("messages", new JSONArray().put(message("0:ab", "-5"))),
                new JSONObject().put("messages", new JSONArray().put(message("short", "5")))}) {
            try {
                new TransactionRequest(bad);
                fail(bad.toString());
            } catch (JSONException expected) {
            }
        }
        try {
            new TransactionRequest(new JSONObject().put("messages", new JSONArray()
                    .put(message("0:ab", String.valueOf(Long.MAX_VALUE))).put(message("0:ab", "1"))));
            fail();
        } catch (ArithmeticException expected) {
        }
    }
}
