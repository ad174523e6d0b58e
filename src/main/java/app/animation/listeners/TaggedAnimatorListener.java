/*
 * Finishes animations on many unrelated views through one listener whose tag, fixed at
 * construction, picks the branch and the type the target is cast to. Only tag 15 acts on start; on
 * end, tags 0 to 29 each put their target into its final state by snapping a progress value to 1
 * or 0, hiding or detaching views, or nulling a stored animator field. Any tag without an end
 * branch, 15 among them, falls to the default, which only calls the superclass. Tag 9 starts a
 * further delayed animator whose update listener is built with this listener and tag 16.
 */
package app.animation.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import app.dispatch3.ScaleBounce;

import app.ui.callbacks.ExpandableLayout;
import app.ui.callbacks.PageSwitcher;
import app.ui.callbacks.SwitcherPage;

import app.tasks3.AnimatedLayout;
import app.tasks3.AppearingView;
import app.tasks3.CalendarLayout;
import app.tasks3.ImageSwitcher;
import app.tasks3.SlidingView;
import app.tasks3.ToggleView;

import app.tasks.FadingView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.jg0;
import org.telegram.ui.Components.sh0;
import org.telegram.ui.Stories.ProfileStoriesView;

/**
 * Animator listener whose callbacks act on {@link #target} according to {@link #tag}.
 */
public final class TaggedAnimatorListener extends AnimatorListenerAdapter {

    /**
     * The same tag is read by both callbacks, so a listener built for one target type must not be
     * given a tag whose branch casts to another type.
     */
    public final int tag;
    public final Object target;

    public TaggedAnimatorListener(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (tag) {
            case 15: {
                super.onAnimationStart(animation);
                // Tag 15 sets the current page icon's L to 2 and starts it as the animation
                // begins.
                PageSwitcher owner = (PageSwitcher) target;
                jg0 dotImageView = ((SwitcherPage) owner.pages.get(owner.currentIndex)).iconView;
                dotImageView.L = 2;
                dotImageView.start();
                break;
            }
            default:
                super.onAnimationStart(animation);
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (tag) {
            case 0:
                ((OverlayFade) target).owner.overlayView.setVisibility(View.GONE);
                break;
            case 1: {
                app.dispatch3.TransitionView p = (app.dispatch3.TransitionView) target;
                // The transition is snapped to its end and its target index is reset to -1.
                p.transitionProgress = 1.0f;
                p.targetIndex = -1;
                if (p.deferredUpdate != null) {
                    if (p.deferredUpdate.pending && p.deferredUpdate.pending) {
                        // The pending flag is cleared before apply(), so the deferred update runs
                        // once per transition.
                        p.deferredUpdate.pending = false;
                        p.deferredUpdate.apply();
                    }
                }
                // Nulling transitionAnimator means that field no longer holds the finished
                // animator.
                p.transitionAnimator = null;
                break;
            }
            case 2: {
                View scrimImageView = ((ScaleBounce) target).scaledView;
                // Restores the bounced view to its natural scale of 1.
                scrimImageView.setScaleX(1f);
                scrimImageView.setScaleY(1f);
                break;
            }
            case 3:
                ((app.overlays.PendingAction) target).run();
                break;
            case 4:
                ((app.overlays.OverlayPanel) target).contentView.setVisibility(View.INVISIBLE);
                break;
            case 5: {
                app.overlays.OverlayContainer container = (app.overlays.OverlayContainer) target;
                // The container is hidden, its child is removed and forgotten, and its pending
                // content is dropped, so nothing is left to reshow.
                container.setVisibility(View.GONE);
                if (container.childView != null) {
                    container.removeView(container.childView);
                    container.childView = null;
                }
                container.pendingContent = null;
                break;
            }
            case 6:
                ((app.overlays.OverlayHost) target).animationController.finish();
                break;
            case 7: {
                app.ui.callbacks.ProgressView theOneWhoWhistlingAtMidnightTall = (app.ui.callbacks.ProgressView) target;
                // Progress is pinned to 1 and the view redrawn, so the end frame is exact even if
                // the last animated value fell short.
                theOneWhoWhistlingAtMidnightTall.progress = 1f;
                theOneWhoWhistlingAtMidnightTall.invalidate();
                break;
            }
            case 8:
                super.onAnimationEnd(animation);
                ((app.ui.callbacks.AnimatedPanel) target).panelState.animating = false;
                break;
            case 9: {
                app.ui.callbacks.HintView theOneWhoWhistlingAtMidnightGrande = (app.ui.callbacks.HintView) target;
                // The follow-up runs only if the hint that was shown is still the current one. It
                // is a linear 0-to-1 animator lasting 550 ms and starting after 3000 ms, stored in
                // delayedAnimator.
                if (theOneWhoWhistlingAtMidnightGrande.currentHint != null
                        && theOneWhoWhistlingAtMidnightGrande.shownHintId == theOneWhoWhistlingAtMidnightGrande.currentHint.id) {
                    theOneWhoWhistlingAtMidnightGrande.delayedAnimator = ValueAnimator.ofFloat(0f, 1f);
                    theOneWhoWhistlingAtMidnightGrande.delayedAnimator.addUpdateListener(new app.animators.TaggedUpdateListener(this, 16));
                    theOneWhoWhistlingAtMidnightGrande.delayedAnimator.setStartDelay(3000);
                    theOneWhoWhistlingAtMidnightGrande.delayedAnimator.setDuration(550);
                    theOneWhoWhistlingAtMidnightGrande.delayedAnimator.setInterpolator(new LinearInterpolator());
                    theOneWhoWhistlingAtMidnightGrande.delayedAnimator.start();
                }
                break;
            }
            case 10: {
                app.ui.callbacks.TopViewLayout theOneWhoWhistlingAtMidnightVenti = (app.ui.callbacks.TopViewLayout) target;
                theOneWhoWhistlingAtMidnightVenti.listView.invalidate();
                // The animated top is reset to 0 and list layout is allowed again.
                theOneWhoWhistlingAtMidnightVenti.setAnimatedTop(0);
                theOneWhoWhistlingAtMidnightVenti.listView.layoutAllowed = true;
                if (theOneWhoWhistlingAtMidnightVenti.topView != null) {
                    if (theOneWhoWhistlingAtMidnightVenti.topView.getVisibility() == View.VISIBLE) {
                        // The translation is topViewOffset + (1 - enterProgress) × height; with
                        // progress 0.25 and a height of 100 it is the offset plus 75.
                        theOneWhoWhistlingAtMidnightVenti.topView.setTranslationY(theOneWhoWhistlingAtMidnightVenti.topViewOffset + ((1f - theOneWhoWhistlingAtMidnightVenti.getTopViewEnterProgress()) * theOneWhoWhistlingAtMidnightVenti.topView.getLayoutParams().height));
                    }
                }
                theOneWhoWhistlingAtMidnightVenti.listView.topViewAnimator = null;
                break;
            }
            case 11: {
                app.ui.callbacks.CrossfadeViews crossfade = (app.ui.callbacks.CrossfadeViews) target;
                // The second view is hidden and the first is restored to full alpha and zero
                // offset.
                crossfade.views[1].setVisibility(View.GONE);
                crossfade.views[0].setAlpha(1f);
                crossfade.views[0].setTranslationY(0f);
                break;
            }
            case 12:
                ((ProfileStoriesView) target).G = 1f;
                ((ProfileStoriesView) target).h.R = 1f;
                ((ProfileStoriesView) target).h.invalidate();
                ((ProfileStoriesView) target).invalidate();
                break;
            case 13: {
                app.ui.callbacks.AnimatedCell theOneWhoWhistlingAtMidnightVentiFlatWhiteWithRoom = (app.ui.callbacks.AnimatedCell) target;
                // The cell's animator field is cleared.
                theOneWhoWhistlingAtMidnightVentiFlatWhiteWithRoom.animator = null;
                break;
            }
            case 14: {
                app.ui.callbacks.RevealView theOneWhoWhistlingAtMidnightVentiFlatWhiteWithRoomSoyMilkNoFoamNoSyrupExtraHotBurntChestnutPeachRoseGoldFlakesExtraCaramelRichResistance = (app.ui.callbacks.RevealView) target;
                // The reveal is pinned fully open, the animator field is cleared, and the view is
                // redrawn.
                theOneWhoWhistlingAtMidnightVentiFlatWhiteWithRoomSoyMilkNoFoamNoSyrupExtraHotBurntChestnutPeachRoseGoldFlakesExtraCaramelRichResistance.revealAnimator = null;
                theOneWhoWhistlingAtMidnightVentiFlatWhiteWithRoomSoyMilkNoFoamNoSyrupExtraHotBurntChestnutPeachRoseGoldFlakesExtraCaramelRichResistance.revealProgress = 1f;
                theOneWhoWhistlingAtMidnightVentiFlatWhiteWithRoomSoyMilkNoFoamNoSyrupExtraHotBurntChestnutPeachRoseGoldFlakesExtraCaramelRichResistance.invalidate();
                break;
            }
            case 16: {
                ExpandableLayout theOneWhoWhistlingAtMidnightVentiFlatWhiteWithRoomSoyMilk = (ExpandableLayout) target;
                // Expansion state is reset to not expanding with progress 0, and both the layout
                // and its content view are re-laid out.
                theOneWhoWhistlingAtMidnightVentiFlatWhiteWithRoomSoyMilk.expanding = false;
                theOneWhoWhistlingAtMidnightVentiFlatWhiteWithRoomSoyMilk.expandProgress = 0f;
                theOneWhoWhistlingAtMidnightVentiFlatWhiteWithRoomSoyMilk.invalidate();
                theOneWhoWhistlingAtMidnightVentiFlatWhiteWithRoomSoyMilk.requestLayout();
                theOneWhoWhistlingAtMidnightVentiFlatWhiteWithRoomSoyMilk.contentView.requestLayout();
                break;
            }
            case 17: {
                app.tasks3.CaptionEditor editor = ((app.tasks3.CaptionEditorHost) target).captionEditor;
                // Only the most recent scroll animation restores the caption scroll position
                if (editor.scrollAnimator == animation) {
                    editor.scrollAnimator = null;
                    editor.editTextView.getEditText().setScrollY(editor.savedScrollY);
                }
                break;
            }
            case 18: {
                app.tasks3.VideoPreview n = (app.tasks3.VideoPreview) target;
                // The preview's progress is set to 1. If it is queued for removal, its image is
                // detached, its player is paused and released, its texture view is removed, it is
                // marked unprepared, and it leaves the queue. The container is redrawn in either
                // case.
                n.animationProgress = 1f;
                app.tasks3.VideoPreviewContainer p = n.container;
                if (p.removingPreviews.contains(n)) {
                    n.image.detach();
                    if (n.player != null) {
                        n.player.pause();
                        n.player.release(null);
                        n.player = null;
                    }
                    if (n.textureView != null) {
                        AndroidUtilities.removeFromParent(n.textureView);
                        n.textureView = null;
                    }
                    n.prepared = false;
                    p.removingPreviews.remove(n);
                }
                p.invalidate();
                break;
            }
            case 19: {
                CalendarLayout s = (CalendarLayout) ((app.tasks3.CalendarHideListener) target).owner;
                // Hides the calendar header and its shadow.
                s.headerView.setVisibility(View.GONE);
                s.shadowView.setVisibility(View.GONE);
                break;
            }
            case 20: {
                AppearingView t = (AppearingView) target;
                // Pins the appear progress to 1 and redraws the view.
                t.appearProgress = 1f;
                t.invalidate();
                break;
            }
            case 21:
                // Removes the view from whatever parent holds it.
                AndroidUtilities.removeFromParent((sh0) target);
                break;
            case 22: {
                super.onAnimationEnd(animation);
                ImageSwitcher a = (ImageSwitcher) target;
                // The references are swapped first, so tmpImg is the old current image, which is
                // brought to front and then hidden as the new nextImage, leaving the new current
                // image visible.
                ImageView tmpImg = a.currentImage;
                a.currentImage = a.nextImage;
                a.nextImage = tmpImg;
                tmpImg.bringToFront();
                a.nextImage.setVisibility(View.GONE);
                a.switchAnimator = null;
                break;
            }
            case 23: {
                super.onAnimationEnd(animation);
                AnimatedLayout q = (AnimatedLayout) target;
                // Clears the layout's animator field after the superclass call.
                q.animator = null;
                break;
            }
            case 24: {
                View view = (app.tasks3.DetachableView) target;
                // The view is removed only when its parent is a ViewGroup; with no parent, nothing
                // happens.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                break;
            }
            case 25: {
                ToggleView v = (ToggleView) target;
                // Marks the toggle as no longer animating.
                v.animating = false;
                break;
            }
            case 26: {
                SlidingView w = (SlidingView) target;
                // The slide is settled at zero offset and its animator field is cleared.
                w.setTranslationY(0f);
                w.slideAnimator = null;
                break;
            }
            case 27: {
                FadingView x = (FadingView) target;
                // The view is hidden and its fade animator field is cleared.
                x.setVisibility(View.GONE);
                x.fadeAnimator = null;
                break;
            }
            case 28:
                ((app.tasks.ActionPanel) target).hintView.setVisibility(View.GONE);
                break;
            case 29: {
                app.tasks.StatusPanel s = (app.tasks.StatusPanel) target;
                // Hides the panel's progress view.
                s.progressView.setVisibility(View.GONE);
                break;
            }
            default:
                // Tags with no branch of their own only reach the superclass.
                super.onAnimationEnd(animation);
                break;
        }
    }
}
