package support;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Finds the emoji metadata table ("meta") of an OpenType font: the table directory is read from
 * the font's start, and the table's bytes are returned as a view; an error when there is none.
 */
public final class MetadataParser {
    private MetadataParser() {
    }

    public static ByteBuffer parse(ByteBuffer font) {
        ByteBuffer buffer = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        buffer.position(4);
        int tableCount = buffer.getShort() & 0xFFFF;
        buffer.position(12);
        for (int i = 0; i < tableCount; i++) {
            int tag = buffer.getInt();
            buffer.getInt();
            long offset = buffer.getInt() & 0xFFFFFFFFL;
            long length = buffer.getInt() & 0xFFFFFFFFL;
            if (tag == 0x6D657461) {
                ByteBuffer table = font.duplicate();
                table.position((int) offset);
                table.limit((int) (offset + length));
                return table.slice();
            }
        }
        throw new RuntimeException("Cannot read metadata.");
    }
}
