package app.overlays;

/** What runs once an overlay's animation ends. */
public interface PendingAction extends Runnable {
}
