package app.media;

import java.io.EOFException;
import java.io.IOException;

/** Checks stored records. */
public final class RecordReader {
    private RecordReader() {
    }

    /**
     * A payload is valid when its 4-byte big-endian length equals the bytes after it; a payload
     * shorter than its prefix says is truncated (EOFException). No payload is not valid.
     */
    public static boolean hasValidPayload(RecordHeader header) throws IOException {
        byte[] payload = header.payload;
        if (payload == null || payload.length < 4) {
            return false;
        }
        int length = (payload[0] & 0xff) << 24 | (payload[1] & 0xff) << 16 | (payload[2] & 0xff) << 8 | (payload[3] & 0xff);
        if (length < 0) {
            return false;
        }
        if (payload.length - 4 < length) {
            throw new EOFException("record payload truncated");
        }
        return payload.length - 4 == length;
    }
}
