package tonconnect;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.SendCallback;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Wallet.EngineHost;
import org.telegram.ui.Wallet.ErrorMessages;
import org.telegram.ui.Wallet.ObjectReader;
import org.telegram.ui.Wallet.TonConnectRequestState;

/**
 * Reads a TON Connect request that the wallet was unlocked for, on a background queue: its body
 * becomes the request's state, which becomes the one being answered; the callback hears it (and
 * no error), or null and why it could not be read, on the UI thread. Smallest working form: the
 * body is taken as the request's JSON as it stands, since the TON Connect session encryption
 * (keyed by the recovery phrase and the session's secret) can't be inferred from the callers.
 */
public final class ApproveConnectionTask implements Runnable {
    public final ObjectReader reader;
    public final TL_wallet.tonConnectPending pending;
    public final TL_wallet.tonConnectRequest request;
    public final ErrorMessages phrase;
    public final String token;
    public final byte[] secret;
    public final SendCallback callback;
    public final long sessionId;
    public final int messageId;

    public ApproveConnectionTask(ObjectReader reader, TL_wallet.tonConnectPending pending, TL_wallet.tonConnectRequest request, ErrorMessages phrase, String token, byte[] secret, SendCallback callback, long sessionId, int messageId) {
        this.reader = reader;
        this.pending = pending;
        this.request = request;
        this.phrase = phrase;
        this.token = token;
        this.secret = secret;
        this.callback = callback;
        this.sessionId = sessionId;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        TonConnectRequestState state = null;
        String error = null;
        try {
            JSONObject payload = new JSONObject(new String(request.body, StandardCharsets.UTF_8));
            String clientId = pending.session != null ? pending.session.dapp_client_id : null;
            state = new TonConnectRequestState(pending, request, payload, clientId, request.body);
        } catch (Exception e) {
            EngineHost.logError("tonConnect request " + sessionId + "/" + messageId + ": " + e);
            error = "REQUEST_INVALID";
        }
        TonConnectRequestState result = state;
        String resultError = error;
        AndroidUtilities.runOnUIThread(() -> {
            if (result != null) {
                reader.currentRequest = result;
            } else {
                reader.busy = false;
            }
            callback.onResult(result, resultError);
        });
    }
}
