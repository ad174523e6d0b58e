package app.dispatch3;

/** Work held back until a dialog is answered; run does it (or, for a cancel, undoes the start). */
public interface PendingAction extends Runnable {
}
