package z3;

/** Stand-in for the media library's subtitle parser. */
public interface m_2 {
}
