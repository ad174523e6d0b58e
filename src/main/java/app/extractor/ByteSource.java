package app.extractor;

/** Where bytes are read from (a file or stream being parsed). */
public interface ByteSource {
    /** Reads exactly length bytes into target at offset; fails when the source ends first. */
    void readFully(int offset, int length, byte[] target);
}
