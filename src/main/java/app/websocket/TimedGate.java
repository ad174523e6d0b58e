package app.websocket;

import java.util.concurrent.CountDownLatch;

/** A latch that lets the next connection attempt start once opened or after delayMs. */
public final class TimedGate {
    public final int delayMs;
    public final Object latch;
    /** The last failure of the guarded load, and how many tries it took so far. */
    public Object error;
    public int attemptCount;

    public TimedGate(int delayMs, int count) {
        this.delayMs = delayMs;
        this.latch = new CountDownLatch(count);
    }

    /** The open fragmented WebSocket message (WebSocketConnection.readFrames), null between messages, and its opcode. */
    public Object buffer;
    public int opcode;

    /** A reassembler of fragmented WebSocket messages; the kind and flags are not read. */
    public TimedGate(int kind, boolean first, boolean second) {
        this.delayMs = kind;
        this.latch = null;
    }

    /** Bit index of the bytes in buffer, most significant bit of each byte first (LruCache.decodeSymbol). */
    public boolean getBit(int index) {
        byte[] bytes = (byte[]) buffer;
        return ((bytes[index >> 3] >> (7 - (index & 7))) & 1) != 0;
    }

    public void append(byte[] payload) {
        ((java.io.ByteArrayOutputStream) buffer).write(payload, 0, payload.length);
    }

}
