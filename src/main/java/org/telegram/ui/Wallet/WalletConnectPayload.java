/*
 * Parses a wallet-connect JSON payload. clientId is required, and getString throws JSONException
 * if it is absent. challengeAnswer and body are Base64-decoded with NO_WRAP only when present and
 * stay null otherwise. The constructor does not set ownershipProof.
 */
package org.telegram.ui.Wallet;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.tgnet.tl.TL_wallet;

public final class WalletConnectPayload {
    public final String clientId;
    public final byte[] challengeAnswer;
    public final byte[] body;
    public TL_wallet.walletOwnershipProof ownershipProof;

    public WalletConnectPayload(JSONObject payload) throws JSONException {
        this.clientId = payload.getString("clientId");
        this.challengeAnswer = payload.has("challengeAnswer") ? Base64.decode(payload.getString("challengeAnswer"), 2) : null;
        this.body = payload.has("body") ? Base64.decode(payload.getString("body"), 2) : null;
    }
}
