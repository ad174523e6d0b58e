package app.websocket;

import java.security.SecureRandom;

/** The random source of the WebSocket frame masks. */
public final class MessageRecord {
    public static final SecureRandom secureRandom = new SecureRandom();

    private MessageRecord() {
    }
}
