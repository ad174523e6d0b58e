/*
 * Deferred action on a TiltView. Kind 0 performs a click on it. Any other kind invalidates its
 * card, glare and shadow views together, so all three are redrawn.
 */
package org.telegram.ui.Wallet;

public final class ViewActionRunnable implements Runnable {
    public final int kind;
    public final TiltView view;

    public ViewActionRunnable(TiltView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.view.performClick();
                break;
            default:
                final TiltView tiltView = this.view;
                tiltView.cardView.invalidate();
                tiltView.glareView.invalidate();
                tiltView.shadowView.invalidate();
                break;
        }
    }
}
