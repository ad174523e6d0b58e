/*
 * Pre-draw listener that runs one of four layout updates before each frame, chosen by mode. Every
 * mode returns true, so drawing always goes ahead. Mode 0 refreshes a flagged TextProcessor, and
 * mode 1 fades a footer in or out and repositions a screen when its tracked item moves or resizes.
 * Mode 2 redraws a sticker layer when the card's rotation changes, and any other mode scales and
 * centers a send preview in the space between the header and the scroll view. Modes 0 to 2 check a
 * flag or cached values, so their work runs only on change; the last mode recomputes the preview
 * every frame.
 */
package org.telegram.ui.Wallet;

import android.view.View;
import android.view.ViewTreeObserver;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.Easing;

import app.tasks3.MultiModeLayout;

public final class PreDrawHandler implements ViewTreeObserver.OnPreDrawListener {

    /**
     * Decides how target is cast: MultiModeFrameLayout, ScrollState, WalletCardStickersView, or
     * MultiModeLayout for any other mode.
     */
    public final int mode;

    public final View target;

    public PreDrawHandler(final int mode, final View target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onPreDraw() {
        switch (mode) {
            case 0 -> {
                final var frame = (MultiModeFrameLayout) target;
                final var host = (TextProcessor) frame.state;
                if (host.needsUpdate) {
                    host.refreshLayout();
                }
                return true;
            }
            case 1 -> {
                final var scrollState = (ScrollState) target;
                final var host = scrollState.screen;
                final var footerView = host.footer;
                if (footerView != null) {
                    final var listComponent = host.listView;
                    if (listComponent != null) {
                        // True only when the feature flag is on and the list cannot scroll any
                        // further down, that is, when its end is in view.
                        boolean atTop = host.atBottomEnabled && !listComponent.canScrollVertically(1);
                        if (host.footerShown != atTop) {
                            host.footerShown = atTop;
                            // Any running fade is cancelled first, so an unfinished fade-in cannot
                            // undo a hide.
                            host.footer.animate().cancel();
                            // Showing makes the footer visible at once and fades its alpha to 1
                            // over 180 ms. Hiding is immediate, with no animation.
                            if (atTop) {
                                host.footer.setVisibility(View.VISIBLE);
                                host.footer
                                        .animate()
                                        .alpha(1.0F)
                                        .setDuration(180L)
                                        .setInterpolator(Easing.decelerate)
                                        .start();
                            } else {
                                host.footer.setAlpha(0.0F);
                                host.footer.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
                // The anchor is null when there is no list or no view is found for host.position.
                // Its y and height then count as 0.
                View anchor = host.listView == null ? null : host.listView.viewFinder.findView(host.position);
                float anchorTop = 0;
                if (anchor != null) {
                    anchorTop = anchor.getY();
                }
                int anchorHeight = 0;
                if (anchor != null) {
                    anchorHeight = anchor.getHeight();
                }
                // refreshPosition runs only when the anchor view, its y or its height differs from
                // the cached values, and the cache is updated just before the call.
                if (anchor != scrollState.anchorView || anchorTop != scrollState.anchorY
                        || anchorHeight != scrollState.anchorHeight) {
                    scrollState.anchorView = anchor;
                    scrollState.anchorY = anchorTop;
                    scrollState.anchorHeight = anchorHeight;
                    host.refreshPosition();
                }
                return true;
            }
            case 2 -> {
                final var stickersView = (WalletCardStickersView) target;
                final var card = stickersView.cardView;
                final float rotationX = card.getCardRotationX();
                final float rotationY = card.getCardRotationY();
                // The front view is invalidated only when the rotation changes, so a card at rest
                // adds no redraws.
                if (rotationX != stickersView.lastRotationX || rotationY != stickersView.lastRotationY) {
                    stickersView.lastRotationX = rotationX;
                    stickersView.lastRotationY = rotationY;
                    stickersView.frontView.invalidate();
                }
                return true;
            }
            default -> {
                final var fragment = (SendAmountFragment) ((MultiModeLayout) target).host;
                // Skipped until both views have a nonzero height, which also keeps the scale
                // division below away from zero.
                if (fragment.previewView != null && fragment.scrollView != null
                        && fragment.previewView.getHeight() > 0
                        && fragment.scrollView.getHeight() > 0) {
                    // Top edge of the free area: below the padding and, if shown, below the header
                    float top = fragment.fragmentView.getPaddingTop();
                    if (fragment.headerView.getVisibility() == 0) {
                        // Gives the header's visual bottom after scaling about its pivot: pivot
                        // plus y, plus scaleY times the content bottom's distance below the pivot.
                        top = Math.max(top, fragment.headerView
                                .getScaleY()
                                * (fragment.headerView.getContentBottom() - fragment.headerView.getPivotY())
                                + (fragment.headerView.getPivotY() + fragment.headerView.getY()));
                    }
                    // Free height runs from top down to whichever is higher, the scroll view's y
                    // or the inner bottom edge, and is never negative.
                    float preview = Math.max(0.0F, Math.min(fragment.fragmentView.getHeight()
                            - fragment.fragmentView.getPaddingBottom(), fragment.scrollView.getY())
                            - top);
                    // A margin of min(12dp, a quarter of the space) is kept above and below. With
                    // 100 px of space and a 200 px preview, the margin is 25 and the scale is (100
                    // - 50) / 200 = 0.25; a large space clamps the scale to 1.
                    float scale = Math
                            .min(1.0F, Math.max(0.0F, preview - Math.min(AndroidUtilities.dp(12.0F), preview / 4.0F) * 2.0F)
                                    / fragment.previewView.getHeight());
                    fragment.previewView.setPivotX(fragment.previewView.getWidth() / 2.0F);
                    fragment.previewView.setPivotY(fragment.previewView.getHeight() / 2.0F);
                    fragment.previewView.setScaleX(scale);
                    fragment.previewView.setScaleY(scale);
                    // Moves the preview's center to the middle of the free area, top + preview /
                    // 2, by subtracting its laid-out center.
                    fragment.previewView.setTranslationY(preview / 2.0F
                            + top
                            - fragment.previewView.getTop()
                            - fragment.previewView.getHeight() / 2.0F);
                }
                // Expansion is reapplied every frame while an overlay exists or expansion is below
                // 1.
                if (fragment.overlay != null || fragment.expansion < 1.0F) {
                    fragment.applyExpansion();
                }
                return true;
            }
        }
    }
}
