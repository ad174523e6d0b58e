package e2;

/**
 * Stand-in for the media player library's parsable byte array (not served under this name): a the
 * data, b the read position, c the limit; reads are big-endian.
 */
public final class x_2 {
    public byte[] a;
    public int b;
    public int c;

    public x_2() {
        this.a = new byte[0];
    }

    /** Takes data to read up to limit, from position 0. */
    public void L(int limit, byte[] data) {
        this.a = data;
        this.c = limit;
        this.b = 0;
    }

    /** Moves the read position. */
    public void N(int position) {
        if (position < 0 || position > c) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + c);
        }
        this.b = position;
    }

    /** The bytes left to read. */
    public int a() {
        return c - b;
    }

    /** Reads a 4-byte int. */
    public int m() {
        int value = ((a[b] & 0xFF) << 24) | ((a[b + 1] & 0xFF) << 16) | ((a[b + 2] & 0xFF) << 8) | (a[b + 3] & 0xFF);
        b += 4;
        return value;
    }

    /** Skips count bytes. */
    public void O(int count) {
        N(b + count);
    }
}
