/*
 * Stand-in for a zoom control under the app's shrunk name: f sets its zoom (0 to 1) and tells its
 * listener.
 */
package pd;

public class h {
    public float zoom;
    public Runnable listener;

    public void f(float value) {
        zoom = Math.max(0f, Math.min(1f, value));
        if (listener != null) {
            listener.run();
        }
    }
}
