/*
 * Parses a transaction request JSON object into an unmodifiable list of TransactionMessage entries
 * with a precomputed total amount, and can flatten those messages into a string array.
 */
package org.telegram.ui.Wallet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TransactionRequest {

    public final long totalAmount;

    public final long validUntil;

    public final List<TransactionMessage> messages;

    public TransactionRequest(JSONObject src) throws JSONException {
        // A missing valid_until defaults to 0; negative values are rejected below.
        validUntil = src.optLong("valid_until", 0);

        final JSONArray jsonArr = src.getJSONArray("messages");
        // Requires between 1 and 255 messages. An empty array, more than 255 messages or a
        // negative valid_until throws JSONException.
        if (jsonArr.length() == 0 || jsonArr.length() > 255 || validUntil < 0) {
            throw new JSONException("Invalid transaction");
        }
        long total = 0;
        final List<TransactionMessage> list = new ArrayList<>();
        for (int i = 0; i < jsonArr.length(); i++) {
            TransactionMessage msg = new TransactionMessage(jsonArr.getJSONObject(i));
            // Math.addExact throws ArithmeticException instead of wrapping when the sum passes
            // Long.MAX_VALUE, so the total can't silently go negative.
            total = Math.addExact(total, msg.amount);
            list.add(msg);
        }
        totalAmount = total;
        messages = Collections.unmodifiableList(list);
    }

    public final String[] toStringArray() {
        // Uses five slots per message in fixed order: address, amount, payload, stateInit and
        // bounce flag. For example, two messages give a 10-element array with the second message
        // at indices 5 to 9.
        String[] msgs = new String[messages.size() * 5];
        for (int i = 0; i < messages.size(); i++) {
            TransactionMessage msg = messages.get(i);
            msgs[i * 5] = msg.address;
            msgs[(i * 5) + 1] = Long.toString(msg.amount);
            msgs[(i * 5) + 2] = msg.payload;
            msgs[(i * 5) + 3] = msg.stateInit;
            msgs[(i * 5) + 4] = msg.bounceable ? "1" : "0";
        }
        return msgs;
    }
}
