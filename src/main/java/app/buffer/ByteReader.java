package app.buffer;

/** Reads big-endian values from a byte array, from a position that moves on with each read. */
public final class ByteReader {
    public final byte[] data;
    private int position;

    public ByteReader(int size) {
        this.data = new byte[size];
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int readInt() {
        int value = (data[position] & 0xff) << 24 | (data[position + 1] & 0xff) << 16
                | (data[position + 2] & 0xff) << 8 | (data[position + 3] & 0xff);
        position += 4;
        return value;
    }

    public long readUnsignedInt() {
        return readInt() & 0xffffffffL;
    }
}
