/*
 * Runs view-tree pre-draw callbacks that adjust views just before a frame is drawn, with the int
 * mode choosing which kind of target is handled and how. Mode 0 watches a BatchSender's target
 * view for height changes and turns a large change into a 250 ms translation animation. Modes 1,
 * 2, 3 and the default case unregister themselves from the observer they use, so each acts once
 * per registration. Mode 4 stays registered and invalidates its view before every draw. Returning
 * false cancels the current frame, which is used where views were just moved so the frame drawn
 * before the move is not shown.
 */
package org.telegram.ui.ActionBar;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import layouts.StaticBatchSender;
import listeners.AnimatorEndListener;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Cells.CellUpdateListener;
import org.telegram.ui.Cells.ChatCellView;
import org.telegram.ui.Components.DelayedRunnable;
import org.telegram.ui.Components.ImageTransitionState;
import org.telegram.ui.Components.MessagePopupLayout;
import org.telegram.ui.Components.PopupWindowView;
import org.telegram.ui.Components.TransitionHolder;
import org.telegram.ui.Components.ViewHolderAnimator;
import org.telegram.ui.LaunchActivity;
import refs.ViewRef;
import widgets.InvalidatingView;
import widgets.TaskUpdateListener;

public final class ActionBarPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    // selects the type of the target object
    public final int mode;
    /**
     * Cast according to mode: a BatchSender for 0, a ViewRef wrapping a ChatCellView for 1, a
     * ViewHolderAnimator for 2, a MessagePopupLayout for 3, an InvalidatingView for 4 and a
     * TransitionHolder for any other value; a mismatch throws ClassCastException at the first
     * pre-draw.
     */
    public final Object target;

    public ActionBarPreDrawListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Called before each frame while registered; true lets this frame draw, false cancels it.
     */
    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        int mode = this.mode;
        Object obj = this.target;
        switch (mode) {
            case 0:
                BatchSender batchSender = (BatchSender) obj;
                int height = batchSender.targetView.getHeight();
                // An animation is considered only when the height net of extra height differs from
                // the recorded one, the raw height changed too, and no height animation is
                // running; otherwise the later branch at most records sizes.
                if (height - batchSender.getExtraHeight() != batchSender.lastHeight - batchSender.lastExtraHeight && height != batchSender.lastHeight && batchSender.heightAnimator == null) {
                    // When isEnabled is false or the change is under 20 dp, the new sizes are
                    // recorded and the frame draws normally.
                    if (!batchSender.isEnabled() || Math.abs(batchSender.lastHeight - height) < AndroidUtilities.dp(20.0f)) {
                        batchSender.lastHeight = height;
                        batchSender.lastContainerHeight = batchSender.containerView.getHeight();
                        batchSender.lastExtraHeight = batchSender.getExtraHeight();
                        batchSender.waitingForLayout = false;
                    } else if (batchSender.lastHeight == -1 || batchSender.lastContainerHeight != batchSender.containerView.getHeight()) {
                        batchSender.lastHeight = height;
                        batchSender.lastContainerHeight = batchSender.containerView.getHeight();
                        batchSender.lastExtraHeight = batchSender.getExtraHeight();
                        return false;
                    } else {
                        boolean shrinking = height < batchSender.containerView.getBottom();
                        batchSender.shrinking = shrinking;
                        int previousHeight = batchSender.lastHeight;
                        // skipNextAnimation lets one change pass without animating; the sizes are
                        // still recorded below.
                        if (batchSender.skipNextAnimation) {
                            batchSender.skipNextAnimation = false;
                        } else if (batchSender.animationsEnabled) {
                            ValueAnimator valueAnimator = batchSender.heightAnimator;
                            if (valueAnimator != null) {
                                valueAnimator.cancel();
                            }
                            int extraHeight = batchSender.getExtraHeight();
                            // animatedViews is rebuilt from the target upward and includes
                            // parentView itself; if parentView is not an ancestor, the walk stops
                            // at the first parent that is not a View.
                            batchSender.animatedViews.clear();
                            View view = batchSender.targetView;
                            // collect the chain of views up to the parent view
                            while (view != null) {
                                batchSender.animatedViews.add(view);
                                if (view == batchSender.parentView) {
                                    break;
                                }
                                View parent = view.getParent() instanceof View ? (View) view.getParent() : null;
                                view = parent;
                            }
                            LaunchActivity launchActivity = LaunchActivity.instance;
                            // expandedHeight is 0 unless LaunchActivity has an instance with an
                            // expandable layout.
                            int expandedHeight = (launchActivity == null || launchActivity.getExpandableLayout() == null) ? 0 : LaunchActivity.instance.getExpandableLayout().getExpandedHeight();
                            if (!(batchSender instanceof StaticBatchSender)) {
                                // StaticBatchSender skips this target height and the direct
                                // translations below; other senders keep the larger of the old
                                // height and the new height plus expandedHeight.
                                batchSender.setTargetHeight(Math.max(previousHeight, height + expandedHeight));
                            }
                            batchSender.parentView.requestLayout();
                            batchSender.onHeightChanged(height, shrinking);
                            float delta = height - previousHeight;
                            Math.abs(delta);
                            batchSender.animationStarted = true;
                            // Growing: the target is moved up by the growth minus extra height and
                            // animates from -offset toward -expandedHeight. Example: lastHeight
                            // 1000, height 1300, extra 0, expandedHeight 0 give delta 300,
                            // translationY -300, animated from -300 to 0.
                            if (height > previousHeight) {
                                float offset = delta - extraHeight;
                                if (!(batchSender instanceof StaticBatchSender)) {
                                    batchSender.targetView.setTranslationY(-offset);
                                }
                                batchSender.applyTranslation(offset, 1.0f, shrinking);
                                batchSender.fromTranslation = -offset;
                                batchSender.toTranslation = -expandedHeight;
                                batchSender.expanding = true;
                            } else {
                                // Shrinking: delta is negative, e.g. 1300 to 1000 gives
                                // fromTranslation -300, and the target is offset by the previous
                                // extra height, ending at -lastExtraHeight.
                                if (!(batchSender instanceof StaticBatchSender)) {
                                    batchSender.targetView.setTranslationY(batchSender.lastExtraHeight);
                                }
                                batchSender.applyTranslation(-batchSender.lastExtraHeight, 0.0f, shrinking);
                                batchSender.toTranslation = -batchSender.lastExtraHeight;
                                batchSender.fromTranslation = delta;
                                batchSender.expanding = false;
                            }
                            batchSender.heightAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                            batchSender.waitingForLayout = false;
                            batchSender.heightAnimator.addUpdateListener(new TaskUpdateListener(batchSender, 13));
                            batchSender.heightAnimator.addListener(new AnimatorEndListener(batchSender, 8));
                            batchSender.heightAnimator.setDuration(250L);
                            batchSender.heightAnimator.setInterpolator(BatchSender.defaultEasing);
                            batchSender.animationHelper.prepare();
                            // delayedStart postpones this one start by 100 ms through
                            // startRunnable; the flag is cleared, so later changes start at once
                            // unless it is set again.
                            if (batchSender.delayedStart) {
                                batchSender.delayedStart = false;
                                SystemClock.elapsedRealtime();
                                AndroidUtilities.runOnUIThreadDelayed(batchSender.startRunnable, 100L);
                            } else {
                                batchSender.heightAnimator.start();
                            }
                        }
                        // Sizes are recorded only now because the branch above needed lastHeight
                        // and lastExtraHeight as the old values; false drops the frame drawn
                        // before the translations took effect.
                        batchSender.lastHeight = height;
                        batchSender.lastContainerHeight = batchSender.containerView.getHeight();
                        batchSender.lastExtraHeight = batchSender.getExtraHeight();
                        return false;
                    }
                } else if (batchSender.heightAnimator == null) {
                    batchSender.lastHeight = height;
                    batchSender.lastContainerHeight = batchSender.containerView.getHeight();
                    batchSender.lastExtraHeight = batchSender.getExtraHeight();
                    batchSender.waitingForLayout = false;
                }
                return true;
            case 1:
                // Snapshots the cell's transition state, restarts the transition at progress 0 and
                // drives it with a 0-to-1 animator; the current frame is dropped.
                ChatCellView chatCellView = (ChatCellView) ((ViewRef) obj).target;
                chatCellView.getViewTreeObserver().removeOnPreDrawListener(this);
                chatCellView.getTransitionParams().recordState();
                chatCellView.getTransitionParams().resetAnimation();
                chatCellView.getTransitionParams().transitionActive = true;
                chatCellView.getTransitionParams().transitionProgress = 0.0f;
                ValueAnimator progressAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                progressAnimator.addUpdateListener(new CellUpdateListener(this, 8));
                progressAnimator.addListener(new AnimatorEndListener(this, 28));
                progressAnimator.start();
                return false;
            case 2:
                ViewHolderAnimator viewHolderAnimator = (ViewHolderAnimator) obj;
                // Mode 2 only unregisters itself from the list view and lets the frame draw.
                viewHolderAnimator.owner.listView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            case 3:
                MessagePopupLayout popupLayout = (MessagePopupLayout) obj;
                PopupWindowView popupView = popupLayout.popupView;
                View rootView = popupLayout.containerView;
                rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                // location receives the container's screen position, turning the touch point into
                // container coordinates: anchor = half the anchor view's measured width + touch
                // point + offset - container origin.
                int[] location = popupLayout.location;
                rootView.getLocationOnScreen(location);
                float anchorX = popupLayout.anchorView.getMeasuredWidth() / 2.0f + (popupLayout.touchPoint.x + popupLayout.offsetX) - location[0];
                float anchorY = popupLayout.anchorView.getMeasuredWidth() / 2.0f + (popupLayout.touchPoint.y + popupLayout.offsetY) - location[1];
                // fitsVertically needs the anchor more than 61 dp from both the top and the bottom
                // of the container.
                boolean fitsVertically = anchorY - ((float) AndroidUtilities.dp(61.0f)) > 0.0f && ((float) AndroidUtilities.dp(61.0f)) + anchorY < ((float) rootView.getMeasuredHeight());
                // place the popup right, left, above or below the anchor, whichever fits first
                if (((float) AndroidUtilities.dp(61.0f)) + anchorX + popupView.getMeasuredWidth() < rootView.getMeasuredWidth() - AndroidUtilities.dp(16.0f) && fitsVertically) {
                    popupView.setTranslationX(((float) AndroidUtilities.dp(61.0f)) + anchorX);
                    // Side placements slide the popup vertically so the anchor keeps its relative
                    // height, clamped to at least 40 dp from the popup's ends. Example with 40 dp
                    // = 100 px: container 2000, anchorY 1500, popup 400 give relativeY 0.75,
                    // margin 0.25, translationY 1500 - 300 = 1200.
                    float relativeY = anchorY / rootView.getMeasuredHeight();
                    float margin = (float) AndroidUtilities.dp(40.0f) / popupView.getMeasuredHeight();
                    popupView.setTranslationY((int) (anchorY - (popupView.getMeasuredHeight() * Math.max(margin, Math.min(relativeY, 1.0f - margin)))));
                    // The last updateArrow argument names the chosen side: 0 right, 1 left, 3
                    // above, 2 below.
                    popupView.updateArrow(anchorX, anchorY, 0);
                } else if ((anchorX - AndroidUtilities.dp(61.0f)) - popupView.getMeasuredWidth() > AndroidUtilities.dp(16.0f) && fitsVertically) {
                    float relativeY = anchorY / rootView.getMeasuredHeight();
                    float margin = (float) AndroidUtilities.dp(40.0f) / popupView.getMeasuredHeight();
                    float max = Math.max(margin, Math.min(relativeY, 1.0f - margin));
                    popupView.setTranslationX((int) (anchorX - AndroidUtilities.dp(61.0f) - popupView.getMeasuredWidth()));
                    popupView.setTranslationY((int) (anchorY - (popupView.getMeasuredHeight() * max)));
                    popupView.updateArrow(anchorX, anchorY, 1);
                } else if (anchorY > rootView.getMeasuredHeight() * 0.3f) {
                    float relativeX = anchorX / rootView.getMeasuredWidth();
                    float margin = (float) AndroidUtilities.dp(40.0f) / popupView.getMeasuredWidth();
                    float max = Math.max(margin, Math.min(relativeX, 1.0f - margin));
                    popupView.setTranslationX((int) (anchorX - (popupView.getMeasuredWidth() * max)));
                    popupView.setTranslationY((int) ((anchorY - popupView.getMeasuredHeight()) - AndroidUtilities.dp(61.0f)));
                    popupView.updateArrow(anchorX, anchorY, 3);
                } else {
                    float relativeX = anchorX / rootView.getMeasuredWidth();
                    float margin = (float) AndroidUtilities.dp(40.0f) / popupView.getMeasuredWidth();
                    float max = Math.max(margin, Math.min(relativeX, 1.0f - margin));
                    popupView.setTranslationX((int) (anchorX - (popupView.getMeasuredWidth() * max)));
                    popupView.setTranslationY((int) (AndroidUtilities.dp(61.0f) + anchorY));
                    popupView.updateArrow(anchorX, anchorY, 2);
                }
                return false;
            case 4:
                ((InvalidatingView) obj).invalidate();
                return true;
            default:
                ImageTransitionState transitionState = (ImageTransitionState) ((TransitionHolder) obj).state;
                transitionState.rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                ImageView placeholderView = transitionState.placeholderView;
                if (placeholderView != null) {
                    // 4 is View.INVISIBLE; the drawable is detached before the bitmap is recycled,
                    // and the field is nulled so the bitmap is not recycled twice.
                    placeholderView.setVisibility(4);
                    transitionState.placeholderView.setImageDrawable(null);
                    if (transitionState.placeholderBitmap != null) {
                        transitionState.placeholderBitmap.recycle();
                        transitionState.placeholderBitmap = null;
                    }
                }
                AndroidUtilities.runOnUIThread(new DelayedRunnable(this, 3));
                transitionState.stage = 0;
                return true;
        }
    }
}
