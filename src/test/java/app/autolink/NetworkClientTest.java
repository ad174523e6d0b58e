/*
 * Tests two request-failure paths: NetworkClient answering without sending when a request no
 * longer applies, and RequestCoordinator.fromHttpError mapping an HTTP status plus optional error
 * detail to a failure kind. The send helper turns the asynchronous client into a blocking call,
 * and the failure helper renders each mapped failure as a string, so one assertion checks kind,
 * code and status together.
 */
package app.autolink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import app.tasks4.WarningBadge;
import app.websocket.Response;
import network.ApiRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {
    /**
     * Waits up to 200 rounds of 25 ms, about five seconds, for the callback, idling the main
     * looper each round so answers posted there get delivered. With no answer by then,
     * assertNotNull fails.
     */
    private static Response send(ApiRequest request, PurchaseContext session) throws InterruptedException {
        AtomicReference<Response> answer = new AtomicReference<>();
        NetworkClient.getInstance(0).execute(session, request, answer::set);
        for (int i = 0; i < 200 && answer.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(answer.get());
        return answer.get();
    }

    @Test
    public void requestsOutsideTheLinkedSessionAreAnsweredAsNotSent() throws InterruptedException {
        byte[] body = "{\"confirm\":\"delete_account\"}".getBytes(StandardCharsets.UTF_8);
        // A session captured for no signed-in account no longer matches: result 11, nothing sent.
        Response changed = send(new ApiRequest("account/delete", "POST", body, null, 2, 1024, null), new PurchaseContext(0, "", 0));
        assertEquals(11, changed.result);
        assertEquals("session_changed", changed.errorCode);

        // A request whose check says it is no longer wanted is not sent either.
        Response cancelled = send(new ApiRequest("profile/events", "POST", body, null, 1, 1024, () -> false), new PurchaseContext(0, "", 0));
        assertEquals(12, cancelled.result);
    }

    /**
     * A WarningBadge is built only when a code is given, so a null code exercises the path with no
     * error detail.
     */
    private static String failure(int status, String code, String reason) {
        WarningBadge detail = code == null ? null : new WarningBadge(code, null, null, 0, 0, reason, true, null);
        return RequestCoordinator.fromHttpError(status, detail, 0).toString();
    }

    /** A Tasks-cloud error status, with the error detail it carries, decides whether to wait, relink or give up. */
    @Test
    public void httpErrorsOfTheTasksCloudMapToTheirFailureKinds() {
        // Each expected string reads kind, error code, then HTTP status.
        assertEquals("TasksApi.Failure{RATE_LIMITED,rate_limited,429}", failure(429, null, null));
        // a rate limit without Retry-After still waits a second
        assertEquals(1, RequestCoordinator.fromHttpError(429, null, 0).retryAfterSeconds);
        assertEquals("TasksApi.Failure{PROTOCOL,invalid_response,401}", failure(401, null, null));
        assertEquals("TasksApi.Failure{SESSION,device_revoked,401}", failure(401, "device_revoked", null));
        assertEquals("TasksApi.Failure{SESSION,session_invalid,401}", failure(401, "expired", null));
        // The same detail and reason yield migration_paused at 503 but server_error at 502, so the
        // status takes part in picking the code.
        assertEquals("TasksApi.Failure{UNAVAILABLE,migration_paused,503}", failure(503, "tasks_unavailable", "migration_paused"));
        assertEquals("TasksApi.Failure{UNAVAILABLE,server_error,502}", failure(502, "tasks_unavailable", "migration_paused"));
        assertEquals("TasksApi.Failure{UNLINKED,tasks_account_not_linked,403}", failure(403, "tasks_account_not_linked", null));
        // An unknown detail code is reported as invalid_response, just like a 401 with no detail.
        assertEquals("TasksApi.Failure{PROTOCOL,invalid_response,400}", failure(400, "tasks_unknown", null));
        assertEquals("TasksApi.Failure{PROTOCOL,request_rejected,404}", failure(404, null, null));
    }
}
