package r4;

/**
 * Stand-in for androidx.profileinstaller's DiagnosticsCallback (the library is not served on Maven
 * Central): told the result code of a profile write, and that the profile is compressed.
 */
public interface b_2 {
    void V(int code, Object data);

    void y();
}
