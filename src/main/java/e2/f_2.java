package e2;

/** Tells its listener, if any, that the keyboard was shown (d) or hidden (e). */
public final class f_2 {
    public interface Listener {
        void onShown();

        void onHidden();
    }

    public Listener listener;

    public f_2(Listener listener) {
        this.listener = listener;
    }

    public void d() {
        if (listener != null) {
            listener.onShown();
        }
    }

    public void e() {
        if (listener != null) {
            listener.onHidden();
        }
    }
}
