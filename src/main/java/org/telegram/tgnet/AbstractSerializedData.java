/*
 * Implements the typed reads and writes of both stream interfaces once, on top of two byte
 * primitives a subclass supplies: readByteRaw and writeByte. Every multi-byte value is built or
 * split one byte at a time, lowest byte first. Every checked read goes through next, so running
 * out of bytes either throws or yields zero bytes, depending on the exception flag.
 */
package org.telegram.tgnet;

import java.nio.charset.StandardCharsets;

/**
 * Both directions of the TL wire layout over a byte store that subclasses provide: 32/64-bit
 * little-endian numbers, Bool as its two constructor ids, strings and byte arrays as a length
 * (1 byte, or 0xFE and 3 bytes) and the bytes, padded to a multiple of four.
 */
public abstract class AbstractSerializedData implements InputSerializedData, OutputSerializedData {
    public static final int BOOL_TRUE = 0x997275b5;
    public static final int BOOL_FALSE = 0xbc799737;

    /** Reads one byte (0..255), or -1 at the end. */
    protected abstract int readByteRaw();

    public abstract void writeByte(int b);

    /**
     * Builds the error for a short read; returning null when exception is false tells next to
     * carry on quietly.
     */
    protected RuntimeException fail(String what, boolean exception) {
        if (exception) {
            return new RuntimeException("read " + what + " error");
        }
        return null;
    }

    /**
     * At the end of data with exception false it yields 0, so a truncated stream reads as
     * zero-filled values instead of stopping.
     */
    private int next(boolean exception) {
        int b = readByteRaw();
        if (b < 0) {
            RuntimeException e = fail("byte", exception);
            if (e != null) {
                throw e;
            }
            return 0;
        }
        return b;
    }

    public int readInt32(boolean exception) {
        int result = 0;
        // Byte i lands at bits 8i to 8i+7: bytes 0x01 0x02 0x00 0x00 give 0x0201 = 513.
        for (int i = 0; i < 4; i++) {
            result |= next(exception) << (i * 8);
        }
        return result;
    }

    public long readInt64(boolean exception) {
        long result = 0;
        for (int i = 0; i < 8; i++) {
            // The cast to long must come before the shift, because an int shift by 32 or more
            // would wrap its shift amount and put the high bytes in the wrong place.
            result |= ((long) next(exception)) << (i * 8);
        }
        return result;
    }

    public boolean readBool(boolean exception) {
        int constructor = readInt32(exception);
        if (constructor == BOOL_TRUE) {
            return true;
        } else if (constructor == BOOL_FALSE) {
            return false;
        }
        // Any other number is not a Bool; without exception it reads as false, the same as a real
        // false.
        if (exception) {
            throw new RuntimeException("Not bool value!");
        }
        return false;
    }

    public double readDouble(boolean exception) {
        return Double.longBitsToDouble(readInt64(exception));
    }

    public float readFloat(boolean exception) {
        return Float.intBitsToFloat(readInt32(exception));
    }

    public byte[] readByteArray(boolean exception) {
        int sl = 1;
        int l = next(exception);
        // A first byte of 254 or more means the length follows in the next three bytes, low byte
        // first, and the header then counts four bytes instead of one.
        if (l >= 254) {
            l = next(exception) | (next(exception) << 8) | (next(exception) << 16);
            sl = 4;
        }
        byte[] b = new byte[l];
        for (int i = 0; i < l; i++) {
            b[i] = (byte) next(exception);
        }
        // Padding counts the header too: a 5-byte array with a 1-byte header takes 6 bytes, so 2
        // more are skipped to reach 8.
        int i = sl;
        while ((l + i) % 4 != 0) {
            next(exception);
            i++;
        }
        return b;
    }

    public String readString(boolean exception) {
        return new String(readByteArray(exception), StandardCharsets.UTF_8);
    }

    public void readBytes(byte[] b, boolean exception) {
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) next(exception);
        }
    }

    public byte[] readData(int count, boolean exception) {
        byte[] b = new byte[count];
        readBytes(b, exception);
        return b;
    }

    /**
     * Unlike next, skipping past the end neither throws nor stops; the extra raw reads just return
     * -1.
     */
    public void skip(int count) {
        for (int i = 0; i < count; i++) {
            readByteRaw();
        }
    }

    public void writeInt32(int x) {
        for (int i = 0; i < 4; i++) {
            // writeByte gets the whole shifted int; the shown subclasses keep only its low 8 bits.
            writeByte(x >> (i * 8));
        }
    }

    public void writeInt64(long x) {
        for (int i = 0; i < 8; i++) {
            writeByte((int) (x >> (i * 8)));
        }
    }

    public void writeBool(boolean value) {
        writeInt32(value ? BOOL_TRUE : BOOL_FALSE);
    }

    public void writeDouble(double d) {
        writeInt64(Double.doubleToRawLongBits(d));
    }

    public void writeFloat(float f) {
        writeInt32(Float.floatToRawIntBits(f));
    }

    public void writeByteArray(byte[] b) {
        // null is written as an empty array, so it reads back as an empty array or string, not
        // null.
        if (b == null) {
            b = new byte[0];
        }
        int sl;
        if (b.length <= 253) {
            writeByte(b.length);
            sl = 1;
        } else {
            writeByte(254);
            writeByte(b.length);
            writeByte(b.length >> 8);
            writeByte(b.length >> 16);
            sl = 4;
        }
        writeBytes(b);
        int i = sl;
        // Zero bytes pad header plus data to a multiple of four, which readByteArray skips again.
        while ((b.length + i) % 4 != 0) {
            writeByte(0);
            i++;
        }
    }

    public void writeString(String s) {
        writeByteArray(s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8));
    }

    public void writeBytes(byte[] b) {
        for (byte v : b) {
            writeByte(v);
        }
    }
}
