/*
 * Calls WireWriter's onPostMessage with InvocationHandler objects in place of the boundary's
 * message and reply, and checks that the wrapped listener receives a WebMessageCompat carrying the
 * message's data and its one transferred port.
 */
package app.wire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;

import java.lang.reflect.InvocationHandler;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page's message reaches the app's listener with the message ports that the page transfers. */
@RunWith(RobolectricTestRunner.class)
public class WebMessageListenerTest {
    @Test
    public void transferredPortsArriveWithTheMessage() {
        InvocationHandler port = (proxy, method, args) -> null;
        // Answers getPorts with one port handler and every other method with hello, so the data
        // read back is hello.
        InvocationHandler message = (proxy, method, args) -> "getPorts".equals(method.getName()) ? new InvocationHandler[]{port} : "hello";
        AtomicReference<WebMessageCompat> received = new AtomicReference<>();
        WebViewCompat.WebMessageListener listener = (view, webMessage, origin, isMainFrame, reply) -> received.set(webMessage);
        new WireWriter(listener, 0).onPostMessage(null, message, null, true, (proxy, method, args) -> null);
        assertEquals("hello", received.get().getData());
        assertNotNull(received.get().getPorts());
        assertEquals(1, received.get().getPorts().length);
    }
}
