/*
 * Holds one incoming TON Connect request, built from the pending session, the request message and
 * its decoded JSON payload. Flags track how the request is handled, and an optional timeout task
 * can be attached. Message id, expiry and trace id come from the message, and id, method and error
 * fields from the JSON.
 */
package org.telegram.ui.Wallet;

import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.tgnet.tl.TL_wallet;

public final class TonConnectRequestState {
    public final TL_wallet.tonConnectSession session;
    public final int msgId;
    public final String clientId;
    public final String requestId;
    public final String method;
    public final TransactionRequest transaction;
    public final String resultData;
    public final String errorMessage;
    public final int errorCode;
    public final String traceId;
    public final int expiresAt;
    public final byte[] bodyBytes;
    public boolean dismissed;
    public boolean responded;
    public boolean sent;
    public boolean confirmed;
    public boolean expired;
    public Runnable timeoutTask;
    /** Sent without asking, because the wallet's transfer permission was given. */
    public boolean autoApproved;
    /** The wallet the request is for; -1 until one is chosen. */
    public int index = -1;

    public TonConnectRequestState(TL_wallet.tonConnectPending pending, TL_wallet.tonConnectRequest message, JSONObject payload, String clientId, byte[] bodyBytes) throws JSONException {
        this.session = pending.session;
        this.msgId = message.msg_id;
        this.expiresAt = message.expires;
        message.body.clone();
        this.traceId = message.trace_id;
        // getString throws JSONException when "id" is missing, so the whole construction fails.
        // The other fields fall back to defaults.
        this.requestId = payload.getString("id");
        this.method = payload.optString("method");
        // -1 means no error. Any errorCode of 0 or more marks an error response, and that
        // suppresses transaction and data below.
        this.errorCode = payload.optInt("errorCode", -1);
        this.errorMessage = payload.optString("errorMessage", null);
        // A transaction is parsed only when there is no error and the key exists. For example,
        // errorCode 0 with a "transaction" key still yields null.
        this.transaction = this.errorCode >= 0 || !payload.has("transaction") ? null : new TransactionRequest(payload.getJSONObject("transaction"));
        // The data object is kept as its JSON text, not as a JSONObject.
        this.resultData = this.errorCode >= 0 || !payload.has("data") ? null : payload.getJSONObject("data").toString();
        this.clientId = clientId;
        // A copy, so later changes to the caller's array don't reach this state. A null bodyBytes
        // makes the constructor throw.
        this.bodyBytes = bodyBytes.clone();
    }
}
