/*
 * Settles views into their final state when a fade animator ends, in one of two modes fixed by the
 * constructor used. Mode 0 hides or reveals a list of views for a KeyedAvatarView and may take its
 * grids and fade view out of layout. Mode 1 sets an ActionBarFragmentView's content alpha to 0 or
 * 1, clears its animation flags, resets related child views and then runs an optional follow-up
 * runnable.
 */
package org.telegram.ui.ActionBar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBarFragmentView;

public final class ViewFadeEndListener extends AnimatorListenerAdapter {
    // 0 serves a KeyedAvatarView with a list of views, 1 an ActionBarFragmentView with a follow-up runnable
    public final int mode;
    /**
     * An ArrayList of views in mode 0, a nullable Runnable in mode 1.
     */
    public final Object payload;
    public final KeyEvent.Callback owner;
    /**
     * hide in mode 0 and show in mode 1; option is keepGrids or skipFooter respectively.
     */
    public final boolean state;
    public final boolean option;

    public ViewFadeEndListener(KeyedAvatarView avatarView, ArrayList views, boolean hide, boolean keepGrids) {
        this.mode = 0;
        this.owner = avatarView;
        this.payload = views;
        this.state = hide;
        this.option = keepGrids;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                ArrayList views = (ArrayList) this.payload;
                KeyedAvatarView avatarView = (KeyedAvatarView) this.owner;
                int i = 0;
                // The loop exits only through return, once every view has been handled.
                while (true) {
                    int size = views.size();
                    boolean hide = this.state;
                    if (i < size) {
                        View view = (View) views.get(i);
                        // Hidden views become INVISIBLE (4) with alpha 0; shown views only get
                        // alpha 1, and their visibility is not changed.
                        if (hide) {
                            view.setVisibility(4);
                            view.setAlpha(0.0f);
                        } else {
                            view.setAlpha(1.0f);
                        }
                        i++;
                    } else {
                        // Unless keepGrids is set, hiding also makes both grids GONE (8), skipping
                        // empty slots.
                        if (hide && !this.option) {
                            View firstGrid = avatarView.tableGrids[0];
                            if (firstGrid != null) {
                                firstGrid.setVisibility(8);
                            }
                            View secondGrid = avatarView.tableGrids[1];
                            if (secondGrid != null) {
                                secondGrid.setVisibility(8);
                            }
                        }
                        View fadeView = avatarView.fadeView;
                        // The fade view is made GONE only when revealing.
                        if (fadeView != null && !hide) {
                            fadeView.setVisibility(8);
                            return;
                        }
                        return;
                    }
                }
            default:
                Runnable runnable = (Runnable) this.payload;
                ActionBarFragmentView fragmentView = (ActionBarFragmentView) this.owner;
                View contentView = fragmentView.contentView;
                boolean show = this.state;
                float alpha = show ? 1.0f : 0.0f;
                // contentAlpha is 1 for show and 0 for hide, and is reused below for the footer
                // and the content view.
                fragmentView.contentAlpha = alpha;
                fragmentView.animating = false;
                fragmentView.animationPending = false;
                fragmentView.backgroundView.setAlpha(alpha);
                if (show) {
                    fragmentView.hidePending = false;
                    fragmentView.hideScheduled = false;
                }
                // Header alpha and overlay visibility are restored in both directions; the title
                // only when titleHidden is false, while the subtitle is zeroed only when hiding.
                View headerView = fragmentView.headerView;
                if (headerView != null) {
                    headerView.setAlpha(1.0f);
                }
                View overlayView = fragmentView.overlayView;
                if (overlayView != null) {
                    overlayView.setVisibility(0);
                }
                View titleView = fragmentView.titleView;
                if (titleView != null && !fragmentView.titleHidden) {
                    titleView.setAlpha(1.0f);
                }
                View subtitleView;
                if (!show && (subtitleView = fragmentView.subtitleView) != null) {
                    subtitleView.setAlpha(0.0f);
                }
                View footerView;
                // skipFooter leaves the footer's alpha untouched.
                if (!this.option && (footerView = fragmentView.footerView) != null) {
                    footerView.setAlpha(fragmentView.contentAlpha);
                }
                contentView.invalidate();
                contentView.setAlpha(fragmentView.contentAlpha);
                fragmentView.topView.invalidate();
                fragmentView.bottomView.invalidate();
                if (runnable != null) {
                    View postOverlay;
                    View postHeader;
                    // When hiding, the runnable is posted to the overlay or else to the header,
                    // whichever is attached to a window first, so it runs on a later pass of the
                    // UI loop; otherwise it goes through runOnUIThread.
                    if (!show && (postOverlay = fragmentView.overlayView) != null && postOverlay.isAttachedToWindow()) {
                        fragmentView.overlayView.post(runnable);
                        return;
                    } else if (!show && (postHeader = fragmentView.headerView) != null && postHeader.isAttachedToWindow()) {
                        fragmentView.headerView.post(runnable);
                        return;
                    } else {
                        AndroidUtilities.runOnUIThread(runnable);
                        return;
                    }
                }
                return;
        }
    }

    public ViewFadeEndListener(ActionBarFragmentView fragmentView, boolean show, boolean skipFooter, Runnable runnable) {
        this.mode = 1;
        this.owner = fragmentView;
        this.state = show;
        this.option = skipFooter;
        this.payload = runnable;
    }
}
