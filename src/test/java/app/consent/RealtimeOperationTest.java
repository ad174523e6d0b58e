/*
 * Checks RealtimeOperation.parseRealtimeConfig, which reads the server's realtime authorization
 * answer for a given socket id and returns a RealtimeAuth. It throws InvalidWireValueException
 * when a field does not match the expected form.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.tasks.RealtimeAuth;
import app.tasks4.InvalidWireValueException;

import org.junit.Test;

public class RealtimeOperationTest {
    /**
     * A socket id made of two digit groups joined by one dot is accepted; the three-group
     * "12.34.56" below is not.
     */
    private static final String SOCKET = "1234.5678";
    private static final String CHANNEL = "private-tasks." + "a".repeat(43);
    private static final String KEY = "app-key";
    /**
     * The auth value is the app key, a colon and 64 lowercase hex digits.
     */
    private static final String AUTH = KEY + ":" + "0123456789abcdef".repeat(4);

    /**
     * Builds a minimal answer with schema version 1 and a fixed server time; only the channel and
     * the auth vary.
     */
    private static String answer(String channel, String auth) {
        return "{\"schema_version\":1,\"channel\":\"" + channel + "\",\"auth\":\"" + auth
                + "\",\"server_time\":\"2026-12-16T14:00:00Z\"}";
    }

    @Test
    public void realtimeAuthAnswerIsCheckedAgainstItsSocket() {
        RealtimeAuth auth = (RealtimeAuth) new RealtimeOperation(SOCKET, 1).parseRealtimeConfig(answer(CHANNEL, AUTH), 200, null);
        assertEquals(SOCKET, auth.socketId);
        assertEquals(CHANNEL, auth.channel);
        // The key is the part of auth before the colon.
        assertEquals(KEY, auth.key);

        // A signature that is not 64 lowercase hex digits, a channel that is not a private tasks
        // channel, and a parser made for a malformed socket id are all refused.
        assertThrows(InvalidWireValueException.class,
                () -> new RealtimeOperation(SOCKET, 1).parseRealtimeConfig(answer(CHANNEL, KEY + ":ABCDEF"), 200, null));
        assertThrows(InvalidWireValueException.class,
                () -> new RealtimeOperation(SOCKET, 1).parseRealtimeConfig(answer("presence-tasks.x", AUTH), 200, null));
        assertThrows(InvalidWireValueException.class,
                () -> new RealtimeOperation("12.34.56", 1).parseRealtimeConfig(answer(CHANNEL, AUTH), 200, null));
    }
}
