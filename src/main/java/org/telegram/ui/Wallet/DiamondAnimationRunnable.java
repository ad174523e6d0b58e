/*
 * Runs one of two deferred steps for a diamond animation, chosen by kind. Kind 0 is a polling
 * step. It finds the row in the first list view that shows the holder's transaction and highlights
 * it. Once that row's pending diamond is laid out and on screen, it copies the source diamond into
 * the flying one, plays a burst at the source and starts the fly animator. Until then it reposts
 * the holder's poll runnable on the next animation frame, for up to 450 ms after the holder's
 * start time, and then falls back to a short fade. Any other kind only sets targetReady, which
 * kind 0 needs before it can launch.
 */
package org.telegram.ui.Wallet;

import android.animation.AnimatorSet;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import org.telegram.tgnet.tl.TL_wallet;

public final class DiamondAnimationRunnable implements Runnable {
    public final int kind;
    public final DiamondAnimator holder;

    public DiamondAnimationRunnable(DiamondAnimator holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final DiamondAnimator holder = this.holder;
                final DiamondView sourceDiamond = holder.sourceDiamond;
                final View rootView = holder.rootView;
                final AnimatorSet animator = holder.flyAnimator;
                final DiamondView flyingDiamond = holder.flyingDiamond;
                final RectF targetRect = holder.targetRect;
                final RectF sourceRect = holder.sourceRect;
                // Once the holder is cancelled or started, any poll still queued returns here
                // without touching views.
                if (holder.cancelled || holder.started) {
                    return;
                }
                // prepare and moveTo run on every poll before the launch check, so the position
                // tracks the source rect's center and width each frame.
                holder.prepare();
                holder.moveTo(sourceRect.centerX(), sourceRect.centerY(), sourceRect.width());
                final TextProcessor screen = holder.screen;
                final TL_wallet.walletTransaction transaction = holder.transaction;
                // Rows are matched by transaction through isSameTransaction, not by adapter
                // position, so the match survives reordering of the visible children.
                final ViewGroup viewGroup = screen.listViews[0];
                OperationType cell = null;
                if (viewGroup != null) {
                    for (int index = 0; index < viewGroup.getChildCount(); ++index) {
                        final View child = viewGroup.getChildAt(index);
                        if (child instanceof OperationType) {
                            final OperationType candidate = (OperationType) child;
                            if (candidate.transaction != null && TransactionAdapterDelegate.isSameTransaction(candidate.transaction, transaction)) {
                                cell = candidate;
                                break;
                            }
                        }
                    }
                }
                // A matched cell with zero width is not laid out yet, so it is treated as not
                // found and polling continues.
                if (cell != null && cell.getWidth() > 0) {
                    // The previous target loses its highlight before the new one gets it, so this
                    // holder never leaves two rows highlighted.
                    if (holder.targetCell != cell) {
                        if (holder.targetCell != null) {
                            holder.targetCell.setHighlighted(false);
                        }
                        (holder.targetCell = cell).setHighlighted(true);
                    }
                    final DiamondView pendingDiamond = holder.targetCell.getPendingDiamond();
                    // The target rect is read only when targetReady was set by a kind-1 run, the
                    // pending diamond has width and the cell has no layout pending. Otherwise the
                    // rect from getRectInRoot could be stale.
                    if (holder.targetReady && pendingDiamond != null && pendingDiamond.getWidth() > 0 && !holder.targetCell.isLayoutRequested()) {
                        targetRect.set(holder.getRectInRoot(pendingDiamond));
                        // Launches only when the target center lies strictly inside the root's
                        // height. For example, a center y of -20, or one past getHeight(), keeps
                        // polling.
                        if (targetRect.centerY() > 0.0f && targetRect.centerY() < rootView.getHeight()) {
                            // started is set before the animator starts, so polls already queued
                            // exit at the first check.
                            holder.started = true;
                            flyingDiamond.copyStateFrom(sourceDiamond);
                            flyingDiamond.setAlpha(1.0f);
                            sourceDiamond.setAlpha(0.0f);
                            holder.burstEffect.playAt(sourceRect.centerX(), sourceRect.centerY());
                            animator.start();
                            return;
                        }
                    }
                }
                // keep polling for the target cell for a short time, then fade out instead
                if (SystemClock.uptimeMillis() - holder.startTime <= 450L && rootView.isAttachedToWindow()) {
                    holder.container.postOnAnimation(holder.pollRunnable);
                    return;
                }
                // Fallback after 450 ms or once the root is detached: the flying diamond is hidden
                // and the same animator runs with a 180 ms duration.
                holder.started = true;
                flyingDiamond.setAlpha(0.0f);
                animator.setDuration(180L);
                animator.start();
                break;
            default:
                // Reached for every kind other than 0.
                this.holder.targetReady = true;
                break;
        }
    }
}
