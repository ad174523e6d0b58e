/* Stand-in for the media player library's update of a shared value (e2.c_2), run on the playback thread. */
package e2;

public class b_2 implements Runnable {
    public final c_2 a;
    public final Object b;
    public final int c;

    public b_2(c_2 a, Object b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        a.f_3 = b;
    }
}
