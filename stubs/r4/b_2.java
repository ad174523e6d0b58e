package r4;

/**
 * Stand-in for androidx.profileinstaller's DiagnosticsCallback under the app's shrunk name (c_2 puts
 * it behind the real one): told the result code of a profile write, and that the profile is compressed.
 */
public interface b_2 {
    void V(int code, Object data);

    void y();
}
