package media;

/** Reads a section's bytes in order, from a position up to a limit. */
public class SectionReader {
    public final byte[] data;
    private int position;
    private final int limit;

    public SectionReader(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public int bytesLeft() {
        return limit - position;
    }

    /** Copies length bytes into buffer at offset. */
    public void readBytes(int offset, int length, byte[] buffer) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }
}
