package org.telegram.ui.Wallet;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message of a TON Connect sendTransaction request: the destination address, the amount in
 * nanotons, and the optional payload and stateInit cells (base64 BOC).
 */
public final class TransactionMessage {
    public final String address;
    public final long amount;
    public final String payload;
    public final String stateInit;
    public final boolean bounceable;
    /**
     * What the send-transaction sheet shows with the message: a line that describes it, and the
     * spending limit it is sent under; null unless the request's sender says (the request's JSON
     * carries neither).
     */
    public String description;
    public String limit;

    public TransactionMessage(JSONObject src) throws JSONException {
        address = src.getString("address");
        // The amount comes as a decimal string; a negative or unreadable one is rejected.
        try {
            amount = Long.parseLong(src.getString("amount"));
        } catch (NumberFormatException e) {
            throw new JSONException("Invalid amount");
        }
        if (amount < 0) {
            throw new JSONException("Invalid amount");
        }
        payload = src.optString("payload", null);
        stateInit = src.optString("stateInit", null);
        bounceable = isBounceable(address);
    }

    /**
     * A user-friendly address (48 base64 characters) carries its flags in the first byte: 0x11
     * bounceable, 0x51 non-bounceable (0x80 marks testnet). A raw "wc:hex" address is bounceable.
     */
    public static boolean isBounceable(String address) throws JSONException {
        if (address.indexOf(':') >= 0) {
            return true;
        }
        byte[] data;
        try {
            data = Base64.decode(address.replace('-', '+').replace('_', '/'), Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            data = null;
        }
        if (data == null || data.length != 36) {
            throw new JSONException("Invalid address");
        }
        return (data[0] & 0x40) == 0;
    }
}
