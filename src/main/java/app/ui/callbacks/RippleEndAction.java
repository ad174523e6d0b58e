package app.ui.callbacks;

/** Kind 2: a ripple of the overlay ended, so its view is drawn again without it. */
public class RippleEndAction implements Runnable {
    public final RippleOverlay overlay;
    public final int kind;

    public RippleEndAction(RippleOverlay overlay, int kind) {
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public void run() {
        overlay.view.invalidate();
    }
}
