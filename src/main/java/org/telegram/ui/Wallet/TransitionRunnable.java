/*
 * Runnable with three roles for a CardTransition. Id 0 is a per-frame step that waits for the
 * target card and then starts animatorSet; id 1 calls complete; other ids mark the target ready.
 * The frame step reposts frameRunnable on the host view each frame until it starts the animation
 * or gives up.
 */
package org.telegram.ui.Wallet;

import android.os.SystemClock;

public final class TransitionRunnable implements Runnable {
    public final int id;
    public final CardTransition owner;

    public TransitionRunnable(CardTransition cardTransition, int id) {
        this.id = id;
        this.owner = cardTransition;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                // A cancelled transition stops the frame loop by not reposting.
                if (this.owner.cancelled) {
                    return;
                }
                CardTransition cardTransition = this.owner;
                LayoutParamsFactory params = cardTransition.sourceView;
                float targetAlpha = cardTransition.targetAlpha;
                boolean hasCardData = false;
                // Once started is set this step does nothing, so it starts animatorSet at most
                // once per transition.
                if (!cardTransition.started) {
                    cardTransition.updateSourceRect();
                    // The card is moved to the source rect on every waiting frame, so it follows
                    // the source if the source moves.
                    cardTransition.moveTo(cardTransition.sourceRect.centerX(), cardTransition.sourceRect.centerY(), cardTransition.sourceRect.width());
                    CellView cellView = cardTransition.listView.findCell(cardTransition.itemId);
                    // A cell with zero width has not been laid out yet and is treated as not
                    // found.
                    if (cellView != null && cellView.getWidth() > 0) {
                        // Switching to a new cell clears the transition flag on the old cell's
                        // holder, so only one holder is marked active.
                        if (cardTransition.cellView != cellView) {
                            if (cardTransition.cellView != null) {
                                cardTransition.cellView.cardHolder.setTransitionActive(false);
                            }
                            cardTransition.cellView = cellView;
                        }
                        OverlayTextureView textureView = cardTransition.cellView.cardHolder.textureView;
                        // Every condition must hold: targetReady, the overlay ready, a texture
                        // with content and width, and no pending layout on the cell. If any fails,
                        // the frame waits.
                        if (cardTransition.targetReady && cardTransition.overlayView.ready && textureView != null && textureView.hasContent && textureView.getWidth() > 0 && !cardTransition.cellView.isLayoutRequested()) {
                            cardTransition.targetRect.set(cardTransition.getRectOf(textureView));
                            // A target whose centre lies at or above the top, at or below the
                            // root's height, or a target alpha of 0.01 or less counts as not
                            // visible, and the rect is emptied. For example, with root height 1920
                            // a centre y of 2000 empties it.
                            if (cardTransition.targetRect.centerY() <= 0.0f || cardTransition.targetRect.centerY() >= ((float) cardTransition.rootView.getHeight()) || targetAlpha <= 0.01f) {
                                cardTransition.targetRect.setEmpty();
                            } else {
                                hasCardData = true;
                            }
                            if (hasCardData) {
                                cardTransition.started = true;
                                cardTransition.cellView.cardHolder.setTransitionActive(true);
                                // The transition view copies the source's look and alpha, and the
                                // source is hidden, so only one copy is visible while the animator
                                // runs.
                                cardTransition.transitionView.copyFrom(params);
                                cardTransition.transitionView.setAlpha(targetAlpha);
                                params.setAlpha(0.0f);
                                cardTransition.originMarker.setCenter(cardTransition.sourceRect.centerX(), cardTransition.sourceRect.centerY());
                                cardTransition.animatorSet.start();
                                return;
                            }
                        }
                    }
                    // Keeps waiting for the target for up to 700 ms, then fades out.
                    long elapsedMillis = SystemClock.uptimeMillis() - cardTransition.startTime;
                    // Besides the time limit, this fallback also fires when the transition is
                    // dismissed or the root view is detached, and it runs a short 180 ms
                    // animation.
                    if (elapsedMillis > 700L || cardTransition.dismissed || !cardTransition.rootView.isAttachedToWindow()) {
                        cardTransition.started = true;
                        cardTransition.transitionView.setAlpha(0.0f);
                        cardTransition.overlayView.setAlpha(0.0f);
                        cardTransition.animatorSet.setDuration(180L);
                        cardTransition.animatorSet.start();
                        return;
                    }
                    // Otherwise the step tries again on the next animation frame.
                    cardTransition.hostView.postOnAnimation(cardTransition.frameRunnable);
                    return;
                }
                return;
            case 1:
                this.owner.complete();
                return;
            default:
                // Other ids only set targetReady; the frame step sees it on its next run.
                this.owner.targetReady = true;
                return;
        }
    }
}
