package app.animation.listeners;

import java.io.OutputStream;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

import app.autolink.AccountCredentials;
import app.autolink.ApiRequest;
import app.autolink.ProAccount;
import app.autolink.ProApi;
import app.autolink.PurchaseContext;
import app.autolink.RequestCoordinator;
import app.autolink.ServiceException;
import app.tasks4.JsonParser;
import app.tasks4.OutboxStore;
import app.tasks4.ResponseParser;
import app.tasks4.WarningBadge;
import compat.TaskFailure;
import config.ProConfig;
import org.telegram.messenger.ConfigParser;
import org.telegram.messenger.e0_2;

/**
 * The Cloud Tasks HTTP call that RequestCoordinator.submit hands to ProAccount.refreshExecutor
 * (kind 15): the request goes to the Pro server's base address in the session that prepare
 * checked, signed as the Pro server's other authenticated requests are. A 2xx body goes through
 * the request's parser (its expectation), with the wire version the server answered in, and the
 * answer to the completion's onSuccess; anything
 * else becomes a TaskFailure for its dispatch. The coordinator's in-flight flag is cleared first.
 */
public final class SubmitRunnable implements Runnable {
    public final RequestCoordinator coordinator;
    public final PurchaseContext session;
    public final ApiRequest task;
    public final AccountCredentials request;
    public final OutboxStore outbox;
    public final int kind;

    public SubmitRunnable(RequestCoordinator coordinator, Object session, ApiRequest task, AccountCredentials request, OutboxStore outbox, int kind) {
        this.coordinator = coordinator;
        this.session = (PurchaseContext) session;
        this.task = task;
        this.request = request;
        this.outbox = outbox;
        this.kind = kind;
    }

    @Override
    public void run() {
        Object answer = null;
        TaskFailure failure;
        int status = 0;
        try {
            ProConfig config;
            HashMap<String, String> headers;
            synchronized (ProAccount.lock) {
                coordinator.store.account.requireLinkedSession(session);
                config = ProAccount.appConfig;
                headers = ProAccount.buildDeviceAuthHeaders(ProAccount.installState.getString("device_id"), session.refreshToken);
            }
            if (task.idempotencyKey != null) {
                headers.put("Idempotency-Key", task.idempotencyKey);
            }
            RequestCoordinator.addWireHeader(task, headers);
            HttpsURLConnection connection = ProApi.openConnection(config.baseUrl, 15000, task.path + task.query, 20000, task.method);
            String body;
            int retryAfter;
            Integer wire;
            try {
                for (java.util.Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (task.body != null) {
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    connection.setDoOutput(true);
                    connection.setFixedLengthStreamingMode(task.body.length);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(task.body);
                    }
                }
                status = connection.getResponseCode();
                retryAfter = ProApi.getRetryAfter(connection);
                wire = wireVersion(connection.getHeaderField("X-Tasks-Wire"));
                body = ProApi.readResponseBody(connection, status, task.maxResponseBytes, System.currentTimeMillis() + 20000L);
            } finally {
                connection.disconnect();
            }
            if (status >= 200 && status < 300) {
                answer = ((ConfigParser) task.expectation).parseRealtimeConfig(body, wire, config.baseUrl);
                failure = null;
            } else {
                WarningBadge badge;
                try {
                    badge = ResponseParser.parseError(JsonParser.parseBounded(task.maxResponseBytes, body));
                } catch (RuntimeException e) {
                    // An error body that is not JSON carries no detail.
                    badge = null;
                }
                failure = RequestCoordinator.fromHttpError(status, badge, retryAfter);
            }
        } catch (ServiceException e) {
            failure = RequestCoordinator.fromServerError(e.retryDelay, e.reason).failure;
        } catch (RuntimeException e) {
            // A body that the parser refuses is an invalid response.
            failure = RequestCoordinator.invalidResponse(status);
        } catch (Exception e) {
            // No answer from the server: the request counts as offline.
            failure = new TaskFailure(6, 0, 0, "offline");
        }
        coordinator.finish(task);
        if (failure != null) {
            TaskFailure delivered = failure;
            e0_2.e3(() -> outbox.dispatch(delivered));
            return;
        }
        Object result = answer;
        e0_2.e3(() -> outbox.onSuccess(result));
    }

    /** The tasks wire version the server answered in (stored as server_wire), null when it names none. */
    public static Integer wireVersion(String header) {
        try {
            return header == null ? null : Integer.valueOf(header.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
