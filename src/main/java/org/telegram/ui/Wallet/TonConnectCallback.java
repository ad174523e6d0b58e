/*
 * Handles the reply to one of two wallet requests, chosen by which constructor built the instance,
 * and on success hands the session, domain, secret and request on to a WalletTask posted to
 * Utilities.organized. Mode 0 expects a TL_wallet.tonConnectChallenge plus a TLRPC.TL_error, and
 * reports failures through a ResultHandler with a message from ObjectReader.formatError. Mode 1
 * expects an ErrorMessages value plus a String error, and reports failures through
 * ResultCallback4.onComplete. The fields are typed Object so one class can carry either set, and
 * onResult casts them back according to mode.
 */
package org.telegram.ui.Wallet;

import tasks.WalletTask;

import org.json.JSONArray;
import org.telegram.messenger.SendCallback;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ResultHandler;

public final class TonConnectCallback implements SendCallback {

    /**
     * Set to 0 by the first constructor and 1 by the second; mode 1 is handled by the default
     * branch of onResult.
     */
    public final int mode;

    public final ObjectReader service;

    /**
     * Holds a ResultHandler in mode 0 and a ResultCallback4 in mode 1. extra and request likewise
     * change type with the mode, so the casts in onResult depend on mode being right.
     */
    public final Object resultCallback;

    public final Object extra;

    public final Object request;

    public final TL_wallet.tonConnectSession session;

    public final String domain;

    public final byte[] secret;

    public TonConnectCallback(ObjectReader service, ResultHandler resultCallback, ErrorMessages extra,
                              TL_wallet.tonConnectSession session, String domain, byte[] secret, KeyRegistration request) {
        mode = 0;
        this.service = service;
        this.resultCallback = resultCallback;
        this.extra = extra;
        this.session = session;
        this.domain = domain;
        this.secret = secret;
        this.request = request;
    }

    public TonConnectCallback(ObjectReader service, ResultCallback4 resultCallback, TL_wallet.tonConnectSession session,
                              String domain, byte[] secret, JSONArray extra, TLRPC.TL_urlAuthResultRequest request) {
        mode = 1;
        this.service = service;
        this.resultCallback = resultCallback;
        this.session = session;
        this.domain = domain;
        this.secret = secret;
        this.extra = extra;
        this.request = request;
    }

    @Override
    public final void onResult(Object result, Object error) {
        switch (mode) {
            case 0: {
                ResultHandler finalResultCallback = (ResultHandler) this.resultCallback;
                ErrorMessages extra = (ErrorMessages) this.extra;
                TL_wallet.tonConnectSession finalSession = this.session;
                String finalDomain = this.domain;
                byte[] finalSecret = this.secret;
                KeyRegistration request = (KeyRegistration) this.request;

                TL_wallet.tonConnectChallenge challenge = (TL_wallet.tonConnectChallenge) result;
                TLRPC.TL_error finalError = (TLRPC.TL_error) error;
                // A task is posted only when there is no error and a challenge arrived. A null
                // challenge with a null error still takes the failure path, and formatError then
                // receives a null error.
                if (finalError == null && challenge != null) {
                    Utilities.organized.postRunnable(new WalletTask(service, extra, finalSession, finalDomain, finalSecret, request, challenge, finalResultCallback, 7));
                } else {
                    finalResultCallback.handle(ObjectReader.formatError(finalError, "registerKey"));
                }
                break;
            }
            default: {
                ResultCallback4 finalResultCallback = (ResultCallback4) this.resultCallback;
                TL_wallet.tonConnectSession finalSession = this.session;
                String finalDomain = this.domain;
                byte[] finalSecret = this.secret;
                JSONArray jsonSrc = (JSONArray) this.extra;
                TLRPC.TL_urlAuthResultRequest finalRequest = (TLRPC.TL_urlAuthResultRequest) this.request;

                ErrorMessages recoveryPhrase = (ErrorMessages) result;
                String finalError = (String) error;
                if (finalError == null && recoveryPhrase != null) {
                    // recoveryPhrase is replaced by the result of copy(), and that same object
                    // goes both to the wrapping ResultCallback4 and to the WalletTask.
                    recoveryPhrase = recoveryPhrase.copy();
                    ResultCallback4 rc = new ResultCallback4(2, recoveryPhrase,
                            finalResultCallback);
                    Utilities.organized.postRunnable(new WalletTask(service, recoveryPhrase, finalSession, finalDomain, finalSecret, jsonSrc, finalRequest, rc, 8));
                } else {
                    // When both the result and the error are null, the caller gets a fixed message
                    // instead of a null error.
                    if (finalError == null) {
                        finalError = "Recovery phrase is unavailable";
                    }
                    finalResultCallback.onComplete(null, finalError);
                }
                break;
            }
        }
    }
}
