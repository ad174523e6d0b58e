/*
 * Backs the serializer with plain Java arrays: writing appends to a ByteArrayOutputStream, and
 * reading walks an input array with its own position. Each constructor sets up at most one of out
 * and in, so an instance is used in one direction only; the boolean constructor with true keeps
 * neither and only counts bytes.
 */
package org.telegram.tgnet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** TL data in a growing byte array (writing) or over given bytes (reading). */
public class SerializedData extends AbstractSerializedData {
    private ByteArrayOutputStream out;
    private byte[] in;
    private int position;
    private final boolean justCalc;
    private int len;

    public SerializedData() {
        this(64);
    }

    public SerializedData(int size) {
        // Capacity starts at 16 bytes or more and grows as needed.
        out = new ByteArrayOutputStream(Math.max(size, 16));
        justCalc = false;
    }

    /** With calculate set, only counts the bytes written. */
    public SerializedData(boolean calculate) {
        justCalc = calculate;
        if (!calculate) {
            out = new ByteArrayOutputStream(64);
        }
    }

    public SerializedData(byte[] data) {
        in = data;
        justCalc = false;
    }

    public SerializedData(InputStream stream) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        // Reading stops at the first read that returns 0 or less, and the whole stream is then
        // held in memory.
        while ((n = stream.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        in = buffer.toByteArray();
        justCalc = false;
    }

    @Override
    protected int readByteRaw() {
        // A writing or counting instance has no input, so it reads as end of data.
        if (in == null || position >= in.length) {
            return -1;
        }
        return in[position++] & 0xFF;
    }

    @Override
    public void writeByte(int b) {
        if (justCalc) {
            len++;
        } else {
            out.write(b);
        }
    }

    public byte[] toByteArray() {
        // For a writing instance this is a new copy of what was written; for a reading one, the
        // input array itself.
        return out != null ? out.toByteArray() : in;
    }

    public int length() {
        if (justCalc) {
            return len;
        }
        return out != null ? out.size() : in.length;
    }

    public int remaining() {
        return in == null ? 0 : in.length - position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * After cleanup, reads act as at end of data.
     */
    public void cleanup() {
        out = null;
        in = null;
    }
}
