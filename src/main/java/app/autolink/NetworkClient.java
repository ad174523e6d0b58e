package app.autolink;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;

import app.ui.callbacks.RunnableTask;
import app.websocket.Response;
import net.ApiResponse;
import network.ApiRequest;

/**
 * Checks of what the Pro server sends back, and the per-account client that the consent, analytics
 * and account parts send their requests through, under the account's linked Pro session.
 */
public final class NetworkClient {
    /** The shape of an account key a request may be sent under. */
    public static final Pattern keyPattern = Patterns.tokenPattern;
    public static final HashMap<Integer, NetworkClient> instances = new HashMap<>();

    /** The Pro account whose linked session the requests go under. */
    public final ProAccount session;

    private NetworkClient(ProAccount session) {
        this.session = session;
    }

    public static NetworkClient getInstance(int account) {
        synchronized (instances) {
            NetworkClient client = instances.get(account);
            if (client == null) {
                client = new NetworkClient(ProAccount.forAccount(account));
                instances.put(account, client);
            }
            return client;
        }
    }

    /** A request that was not answered by the server: result code and error code. */
    public static Response failure(int result, String code) {
        return new Response(result, 0, code, null, null, 0);
    }

    /** Hands the outcome to the listener on the main thread. */
    public void complete(ResponseListener listener, Response response) {
        AndroidUtilities.runOnUIThread(new RunnableTask(10, listener, response));
    }

    public void send(PurchaseContext purchaseContext, ApiRequest request, ResponseListener listener) {
        execute(purchaseContext, request, listener);
    }

    /**
     * Sends the request off the main thread under the captured session; the account key, when
     * given, goes as the idempotency key so a retry is not applied twice. The outcome is result 9
     * with the server's status, 11 when the session changed, or 12 when no reply came.
     */
    public void execute(PurchaseContext purchaseContext, ApiRequest request, ResponseListener listener) {
        ProAccount.refreshExecutor.execute(() -> {
            if (request.check != null && !request.check.isValid()) {
                complete(listener, failure(12, "request_cancelled"));
                return;
            }
            Response response;
            try {
                JSONObject body = request.body == null ? null : new JSONObject(new String(request.body, StandardCharsets.UTF_8));
                ApiResponse reply = session.sendAuthenticatedRequest(purchaseContext, request.path, request.method, body, request.accountKey);
                JSONObject json = (JSONObject) reply.body;
                String text = json.toString();
                if (text.length() > request.maxResponseBytes) {
                    response = failure(12, "invalid_response");
                } else {
                    response = new Response(9, reply.status, sanitize(json.optString("error", null)),
                            json.optString("message", null), text, reply.retryAfter);
                }
            } catch (ServiceException e) {
                response = "session_changed".equals(e.reason) ? failure(11, e.reason) : new Response(12, e.code, e.reason, e.message, null, e.retryDelay);
            } catch (Exception e) {
                response = failure(12, "network_error");
            }
            complete(listener, response);
        });
    }

    /** A server error or reason code as given when it is a plain code, else null. */
    public static String sanitize(String code) {
        return code != null && Patterns.idPattern.matcher(code).matches() ? code : null;
    }

    /** The refusal of a Pro request with this HTTP status (0 when the server was not asked) and error code. */
    public static app.pro.AuthException error(int status, String code) {
        return new app.pro.AuthException(status, code);
    }
}
