/*
 * Only kind 16 does any work. It sends the session's refresh token to the session/unlink endpoint
 * with device auth headers and hands the response to the account's error handling while holding
 * ProAccount.lock. Success is then reported through a kind-13 RunnableTask passed to e0_2.e3, and
 * failures go to ProAccount.notifyError.
 */
package tasks;

import app.autolink.ProAccount;
import app.autolink.PurchaseContext;
import app.autolink.ResultCallback4;
import app.autolink.ServiceException;
import app.ui.callbacks.RunnableTask;
import config.ProConfig;
import net.ApiResponse;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.telegram.messenger.e0_2;

/**
 * A Runnable whose kind picks what it ends. Kind 16: ends a Pro session on the server after it was
 * dropped here, with the session's refresh token, and tells the callback how that went.
 */
public final class UnlinkTask implements Runnable {
    public final Object target;
    public final Object config;
    public final Object session;
    public final Object deviceId;
    public final Object callback;
    public final int kind;

    public UnlinkTask(Object target, Object config, Object session, Object deviceId, Object callback, int kind) {
        this.target = target;
        this.config = config;
        this.session = session;
        this.deviceId = deviceId;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every other kind returns here, so the casts below only ever run on kind-16 arguments.
        if (kind != 16) {
            return;
        }
        ProAccount account = (ProAccount) target;
        ResultCallback4 resultCallback = (ResultCallback4) callback;
        PurchaseContext purchaseContext = (PurchaseContext) session;
        try {
            // Without a refresh token there is nothing to end on the server.
            if (purchaseContext != null && purchaseContext.refreshToken != null) {
                // The body is UTF-8 JSON with the single field refresh_token, and the same token
                // also goes into the auth headers.
                byte[] body = new JSONObject().put("refresh_token", purchaseContext.refreshToken)
                        .toString().getBytes(StandardCharsets.UTF_8);
                ApiResponse response = ProAccount.sendRequest((ProConfig) config, "session/unlink", "POST", body,
                        ProAccount.buildDeviceAuthHeaders((String) deviceId, purchaseContext.refreshToken));
                // The response is checked while holding the static ProAccount.lock.
                synchronized (ProAccount.lock) {
                    account.handleErrorResponse(response, null, true);
                }
            }
            // Success is reported even when there was no token and no request was sent, and a null
            // callback hears nothing.
            if (resultCallback != null) {
                e0_2.e3(new RunnableTask(13, resultCallback, null));
            }
        } catch (ServiceException e) {
            // A ServiceException from the request or the response handling reaches the callback
            // unchanged.
            ProAccount.notifyError(resultCallback, e);
        } catch (Exception e) {
            // Any other exception, such as a JSON or network failure, becomes a connection_failed
            // error with both codes 0.
            ProAccount.notifyError(resultCallback, new ServiceException(0, 0, "connection_failed",
                    "Pro could not connect securely. Try again later."));
        }
    }
}
