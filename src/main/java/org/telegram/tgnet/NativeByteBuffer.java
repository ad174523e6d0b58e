/*
 * Backs the serializer with a little-endian java.nio ByteBuffer, whose position is both the read
 * cursor and the count of bytes written. The size constructor allocates a buffer to write into,
 * the byte-array constructor wraps data to read from, and the boolean constructor, given true,
 * only counts the written bytes in len.
 */
package org.telegram.tgnet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** TL data in a fixed-size java.nio buffer (the form blobs come from and go to SQLite in). */
public class NativeByteBuffer extends AbstractSerializedData {
    public ByteBuffer buffer;
    private final boolean justCalc;
    private int len;

    public NativeByteBuffer(int size) {
        buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        justCalc = false;
    }

    public NativeByteBuffer(boolean calculate) {
        justCalc = calculate;
    }

    public NativeByteBuffer(byte[] data) {
        buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        justCalc = false;
    }

    @Override
    protected int readByteRaw() {
        // Returning -1 lets AbstractSerializedData decide whether running out throws or reads as
        // zeros.
        if (!buffer.hasRemaining()) {
            return -1;
        }
        // The mask turns the signed byte into 0..255.
        return buffer.get() & 0xFF;
    }

    @Override
    public void writeByte(int b) {
        if (justCalc) {
            len++;
        } else {
            buffer.put((byte) b);
        }
    }

    public int position() {
        return buffer.position();
    }

    public void position(int position) {
        buffer.position(position);
    }

    public int limit() {
        return buffer.limit();
    }

    public void limit(int limit) {
        buffer.limit(limit);
    }

    public void rewind() {
        buffer.rewind();
    }

    public int length() {
        // After writing, the position equals the number of bytes written, so it serves as the
        // length; in counting mode len is used.
        return justCalc ? len : buffer.position();
    }

    public int remaining() {
        return buffer.remaining();
    }

    public int getPosition() {
        return buffer.position();
    }

    /** The bytes written so far. */
    public byte[] toByteArray() {
        // Copies from the start of the backing array up to the position, so capacity that was
        // never written is left out.
        byte[] b = new byte[buffer.position()];
        System.arraycopy(buffer.array(), buffer.arrayOffset(), b, 0, b.length);
        return b;
    }

    public void reuse() {
    }
}
