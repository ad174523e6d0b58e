/*
 * Stand-in for the media player library's value shared by two threads: c and d the handlers
 * (e2.i0_2) of the application and playback threads; g the value as the application thread last
 * set it, f_3 as the playback thread has taken it.
 */
package e2;

public class c_2 {
    public Object c;
    public Object d;
    public Object g;
    public Object f_3;

    public c_2(i0_2 application, i0_2 playback, Object initial) {
        this.c = application;
        this.d = playback;
        this.g = initial;
        this.f_3 = initial;
    }
}
