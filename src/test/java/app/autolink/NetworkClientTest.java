package app.autolink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import app.websocket.Response;
import network.ApiRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {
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
}
