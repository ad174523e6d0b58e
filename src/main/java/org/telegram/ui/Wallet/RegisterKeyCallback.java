/*
 * Receives the reply to a challenge request, a tonConnectChallenge plus an error. When there is no
 * error and the challenge is non-null, it passes every captured value plus the challenge to a
 * RegisterKeyTask on the background queue. Otherwise it calls loginCallback with a null result and
 * an error description tagged "registerKey". Here loginCallback is called directly only on
 * failure; on success it is handed to the task.
 */
package org.telegram.ui.Wallet;

import org.json.JSONArray;
import org.telegram.messenger.SendCallback;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Components.RegisterKeyTask;

public final class RegisterKeyCallback implements SendCallback {
    public final ObjectReader resolver;
    public final ResultCallback4 loginCallback;
    public final ErrorMessages sessionHelper;
    public final TL_wallet.tonConnectSession session;
    public final String clientId;
    public final byte[] payload;
    public final JSONArray jsonArray;
    public final TLRPC.TL_urlAuthResultRequest authRequest;

    public RegisterKeyCallback(ObjectReader resolver, ResultCallback4 loginCallback, ErrorMessages sessionHelper, TL_wallet.tonConnectSession session, String clientId, byte[] payload, JSONArray jsonArray, TLRPC.TL_urlAuthResultRequest authRequest) {
        this.resolver = resolver;
        this.loginCallback = loginCallback;
        this.sessionHelper = sessionHelper;
        this.session = session;
        this.clientId = clientId;
        this.payload = payload;
        this.jsonArray = jsonArray;
        this.authRequest = authRequest;
    }

    @Override
    public final void onResult(Object arg1, Object arg2) {
        final ObjectReader resolver = this.resolver;
        final ResultCallback4 loginCallback = this.loginCallback;
        final ErrorMessages sessionHelper = this.sessionHelper;
        final TL_wallet.tonConnectSession session = this.session;
        final String clientId = this.clientId;
        final byte[] payload = this.payload;
        final JSONArray jsonArray = this.jsonArray;
        final TLRPC.TL_urlAuthResultRequest authRequest = this.authRequest;
        final TL_wallet.tonConnectChallenge tonConnectChallenge = (TL_wallet.tonConnectChallenge) arg1;
        final TLRPC.TL_error tl_error = (TLRPC.TL_error) arg2;
        // Both conditions are required. A null challenge with no error still counts as a failure,
        // and describeError then receives a null error.
        if (tl_error == null && tonConnectChallenge != null) {
            // Work after the challenge leaves the calling thread and runs on
            // Utilities.backgroundQueue, with loginCallback passed last.
            Utilities.backgroundQueue.postRunnable(new RegisterKeyTask(resolver, sessionHelper, session, clientId, payload, jsonArray, authRequest, tonConnectChallenge, loginCallback));
        } else {
            loginCallback.onResult(null, ObjectReader.describeError(tl_error, "registerKey"));
        }
    }
}
