package z3;

/** Stand-in for the media library's subtitle parser. */
public interface m_2 {
    /** Parses length bytes of data from offset into cue groups, handed one by one to output. */
    void A(byte[] data, int offset, int length, l_2 outputOptions, e2.j_2 output);
}
