/*
 * Finishes action bar transitions when an animator ends or is cancelled, with mode choosing the
 * target type and what to restore, and state and option carrying per-animation flags. Modes 3 and
 * 4 act only when the animator is still the one the target has stored, so an animator that was
 * replaced cannot clear its successor. Mode 1 sets state on cancel, so the end callback Android
 * delivers after a cancel skips a second finishTransition.
 */
package org.telegram.ui.ActionBar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.ViewGroup;

import org.telegram.ui.ActionBarSwitcher;
import org.telegram.ui.Components.ActionBarExpandAnimator;
import org.telegram.ui.Components.ActionBarExpandView;
import org.telegram.ui.Components.ActionBarSearchState;
import org.telegram.ui.Components.BotAttachView;

public final class ActionBarTransitionListener extends AnimatorListenerAdapter {
    // selects the type of the target object
    public final int mode;
    /**
     * Cast by mode: KeyedAvatarView for 0, ActionBarLayout for 1, ActionBarExpandAnimator for 2,
     * BotAttachView for 3 and ActionBarSwitcher for 4 or higher.
     */
    public final Object target;
    public final boolean option;
    /**
     * Not final because mode 1 sets it to true on cancel.
     */
    public boolean state;

    public ActionBarTransitionListener(Object target, boolean state, boolean option, int mode) {
        this.mode = mode;
        this.target = target;
        this.state = state;
        this.option = option;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            // Cancel finishes with true whatever option holds, and resets inTransition and
            // container alpha as a normal end does.
            case 1:
                this.state = true;
                ActionBarLayout actionBarLayout = (ActionBarLayout) this.target;
                actionBarLayout.inTransition = false;
                actionBarLayout.containerView.setAlpha(1.0f);
                ActionBarLayout.finishTransition(actionBarLayout, true);
                actionBarLayout.transitionAnimator = null;
                return;
            case 3:
                BotAttachView botAttachView = (BotAttachView) this.target;
                if (animator.equals(botAttachView.panelAnimator)) {
                    botAttachView.panelAnimator = null;
                    return;
                }
                return;
            case 4:
                ActionBarSwitcher actionBarSwitcher = (ActionBarSwitcher) this.target;
                // index is 1 when state is true, so the checked slot index ^ 1 is 0 for true and 1
                // for false; it is cleared only if it still holds this animator.
                int index = !this.state ? 0 : 1;
                AnimatorSet[] animatorSets = actionBarSwitcher.animatorSets;
                if (animatorSets[index ^ 1] != null && animatorSets[index ^ 1].equals(animator)) {
                    actionBarSwitcher.animatorSets[index ^ 1] = null;
                    return;
                }
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                // The second grid is detached from its parent and dropped; secondaryView becomes
                // GONE (8) only when both state and option are set.
                KeyedAvatarView keyedAvatarView = (KeyedAvatarView) this.target;
                TableGrid[] tableGrids = keyedAvatarView.tableGrids;
                if (tableGrids[1] != null && tableGrids[1].getParent() != null) {
                    ((ViewGroup) keyedAvatarView.tableGrids[1].getParent()).removeView(keyedAvatarView.tableGrids[1]);
                }
                keyedAvatarView.tableGrids[1] = null;
                keyedAvatarView.gridAnimating = false;
                if (this.state && this.option) {
                    keyedAvatarView.secondaryView.setVisibility(8);
                }
                keyedAvatarView.requestLayout();
                return;
            case 1:
                // Skipped after a cancel, which has already finished the transition with true.
                if (!this.state) {
                    ActionBarLayout actionBarLayout = (ActionBarLayout) this.target;
                    actionBarLayout.inTransition = false;
                    actionBarLayout.containerView.setAlpha(1.0f);
                    ActionBarLayout.finishTransition(actionBarLayout, this.option);
                    actionBarLayout.transitionAnimator = null;
                    return;
                }
                return;
            case 2:
                ActionBarExpandAnimator actionBarExpandAnimator = (ActionBarExpandAnimator) this.target;
                actionBarExpandAnimator.expandAnimator = null;
                boolean expanded = this.state;
                // Progress is pinned to its final value, 1 when expanding and 0 otherwise; with
                // option set, targetProgress -1 is stored and the view's expanded state updated.
                actionBarExpandAnimator.updateExpandProgress(false, expanded ? 1.0f : 0.0f);
                if (this.option) {
                    ActionBarExpandView actionBarExpandView = actionBarExpandAnimator.expandView;
                    actionBarExpandView.targetProgress = -1.0f;
                    actionBarExpandView.setExpanded(expanded);
                    return;
                }
                return;
            case 3:
                boolean shown = this.state;
                BotAttachView botAttachView = (BotAttachView) this.target;
                if (animator.equals(botAttachView.panelAnimator)) {
                    // Hiding makes the header (unless keepHeaderVisible) and its shadow INVISIBLE;
                    // showing during an active search hides emptyView when there is no search
                    // state or it is idle.
                    if (!shown) {
                        if (!botAttachView.keepHeaderVisible) {
                            botAttachView.headerView.setVisibility(4);
                        }
                        botAttachView.headerShadowView.setVisibility(4);
                    } else if (botAttachView.searchActive) {
                        ActionBarSearchState actionBarSearchState = botAttachView.searchState;
                        if (actionBarSearchState == null || actionBarSearchState.isIdle()) {
                            botAttachView.emptyView.setVisibility(4);
                        }
                    }
                    // With option set the panels are refreshed and panelView is GONE (8) when
                    // hidden or VISIBLE (0) when shown.
                    if (this.option) {
                        botAttachView.updatePanels();
                        botAttachView.panelView.setVisibility(!shown ? 8 : 0);
                    }
                    botAttachView.panelAnimator = null;
                    return;
                }
                return;
            default:
                ActionBarSwitcher actionBarSwitcher = (ActionBarSwitcher) this.target;
                int index = !this.state ? 0 : 1;
                AnimatorSet[] animatorSets = actionBarSwitcher.animatorSets;
                if (animatorSets[index ^ 1] != null && animatorSets[index ^ 1].equals(animator)) {
                    boolean skipReset = this.option;
                    // When option is false, state is true and the switch button is left partly
                    // faded, the button is restored to full alpha, scale 1 and VISIBLE.
                    if (!skipReset && index != 0 && actionBarSwitcher.switchButton.getAlpha() != 1.0f) {
                        actionBarSwitcher.switchButton.setAlpha(1.0f);
                        actionBarSwitcher.switchButton.setScaleX(1.0f);
                        actionBarSwitcher.switchButton.setScaleY(1.0f);
                        actionBarSwitcher.switchButton.setVisibility(0);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Mode 1 with state left false, so the end callback finishes the transition with option unless
     * a cancel came first.
     */
    public ActionBarTransitionListener(ActionBarLayout actionBarLayout, boolean option) {
        this.mode = 1;
        this.target = actionBarLayout;
        this.option = option;
    }
}
