package z3;

/** Stand-in for the media library's subtitle parser factory: parser, cue replacement behaviour, support check. */
public interface k_2 {
    m_2 a(b2.x_2 format);

    int b(b2.x_2 format);

    boolean c(b2.x_2 format);
}
