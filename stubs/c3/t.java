/* STAND-IN for the media player library's frame index under the app's shrunk name (not served under this name): e the frames per second, j how many frames there are. */
package c3;

public class t {
    public final long e;
    public final long j;

    public t(long e, long j) {
        this.e = e;
        this.j = j;
    }
}
