/*
 * Runs one step of a WalletCardDialog sequence chosen by mode, and does nothing once the dialog is
 * dismissed or closing. The non-zero mode fits the animation matrix to the container, starts the
 * transition, and then chains to mode 0, which animates progress to 1. Mode 0 runs at once unless
 * the card's tilt view exists without its ready value; in that case it is stored there as
 * pendingAction and not run here.
 */
package org.telegram.ui.Wallet;

import app.drawing2.ViewDrawUtils;

public final class StepRunnable implements Runnable {

    public final int mode;

    public final WalletCardDialog owner;

    public StepRunnable(final WalletCardDialog owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                // Both modes repeat this check, so a step that runs after the dialog has ended
                // leaves it alone.
                if (owner.dismissed || owner.closing) {
                    return;
                }
                owner.animateProgress(1.0F);
            }
            default -> {
                if (owner.dismissed || owner.closing) {
                    return;
                }
                final var wallDialog = owner;
                ViewDrawUtils.fitMatrixToView(wallDialog.animationHelper, wallDialog.container);
                wallDialog.transitionManager.start();
                final var card = wallDialog.cardView;
                final var targetAction = new StepRunnable(wallDialog, 0);
                final var stickersView = card.tiltView;
                // Run the next step now, or defer it until the tilt view is ready
                if (stickersView != null) {
                    if (stickersView.ready != null) {
                        targetAction.run();
                    } else {
                        stickersView.pendingAction = targetAction;
                    }
                } else {
                    targetAction.run();
                }
            }
        }
    }
}
