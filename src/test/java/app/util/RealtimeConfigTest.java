/*
 * Feeds tasks/realtime answers through MultiRoleAdapter.parseRealtimeConfig together with the API
 * base URL and checks that a socket URL on the API's own host and port is read into host, port and
 * app key, that one on another host is refused, and that a disabled answer must carry a null URL.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import app.tasks4.InvalidWireValueException;
import app.tasks4.RealtimeWireMetadata;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tasks/realtime answer, read by the parser that RealtimeSyncer hands the request: the socket must be the API's own host. */
@RunWith(RobolectricTestRunner.class)
public class RealtimeConfigTest {
    private static final String API = "https://tasks.example:8443/v1";

    /**
     * wsUrl is spliced in as raw JSON, so callers pass a quoted string or the bare token null.
     */
    private static Object read(boolean enabled, String wsUrl) {
        String body = "{\"schema_version\":1,\"enabled\":" + enabled + ",\"ws_url\":" + wsUrl
                + ",\"activity_timeout\":60,\"server_time\":\"2026-01-01T00:00:00Z\"}";
        return new MultiRoleAdapter(8).parseRealtimeConfig(body, 200, API);
    }

    @Test
    public void theSocketIsTheApiHostsOwnOrNone() {
        // The app key is taken from the last path segment, key1.
        RealtimeWireMetadata on = (RealtimeWireMetadata) read(true, "\"wss://tasks.example:8443/realtime/app/key1\"");
        assertEquals("tasks.example", on.config.host);
        assertEquals(8443, on.config.port);
        assertEquals("key1", on.config.appKey);
        // version carries the answer's activity_timeout of 60.
        assertEquals(60, on.version);

        // Same port and path but a different host is refused.
        assertThrows(InvalidWireValueException.class, () -> read(true, "\"wss://other.example:8443/realtime/app/key1\""));
        assertNull(((RealtimeWireMetadata) read(false, "null")).config);
        // A socket URL in a disabled answer is refused as well.
        assertThrows(InvalidWireValueException.class, () -> read(false, "\"wss://tasks.example:8443/realtime/app/key1\""));
    }
}
