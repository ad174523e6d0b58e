/* STAND-IN for the media player library's Ogg seeker under the app's shrunk name (not served under this name): D starts a seek to a time, j reads toward it (a position, encoded as -(position + 2), or -1 when done), t the seek map. */
package x3;

public interface g_2 {
    void D(long timeUs);

    long j(c3.p_2 input);

    c3.a0_2 t();
}
