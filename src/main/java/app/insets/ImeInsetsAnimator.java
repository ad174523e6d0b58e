/*
 * Merges real window insets with an optional manual IME height and eases the results, so layouts
 * can follow the keyboard before the system reports it. setImeHeight, scheduleHide and the
 * deferred settle action all end in applyInsets. applyInsets updates a four-state visibility
 * machine, then either animates or snaps three value holders to new end values.
 * WindowInsetsHandler feeds onInsetsProgress, which records a live inset in pendingInset. While
 * pendingCount is above zero, the getters let that live inset override the eased values, and
 * onDone is run whenever the results change.
 */
package app.insets;

import android.graphics.Typeface;
import android.provider.Settings;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import app.anim.AnimationState;
import app.anim.KeyedAvatarView;
import app.anim.PremiumState;
import app.tasks5.TaskRunnable;
import app.tasks4.ChainBuilder;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.AppContext;
import org.telegram.ui.ActionBar.BatchSender;

/** Tracks IME and system bar insets and animates their changes. */
public class ImeInsetsAnimator implements InsetsProvider, ImeHeightListener, InsetsTarget {
	public View view;

	public WindowInsetsCompat lastInsets;
	public boolean imeShown;
	public int previousHeight;
	public int targetHeight;
	/**
	 * Bottom of the type-8 insets last reported during a system animation; the getters consult it
	 * only while pendingCount is above zero.
	 */
	public int pendingInset;
	/**
	 * Animations started but not yet settled. onAnimationStarted raises it and each DeferredAction
	 * of kind 1 lowers it; insets are re-applied when it reaches zero.
	 */
	public int pendingCount;
	/**
	 * 0: a manual height is set, 1: idle, 2: drop the manual height,
	 * 3: drop the manual height once the IME is visible.
	 */
	public int animationMode;
	public final AnimationState animator;
	public final PremiumState heightAnimator = new PremiumState(0.0F);
	public final KeyedAvatarView topAnimState = new KeyedAvatarView();
	public final KeyedAvatarView bottomAnimState = new KeyedAvatarView();
	public WindowInsetsHandler animation;
	public final ChainBuilder stateMachine;
	public final e2.f_2 visibilityListener = new e2.f_2(null);
	public final DeferredAction hideRunnable;
	public final Runnable onDone;

	public ImeInsetsAnimator(Runnable onDone) {
		ResultConsumer listener = new ResultConsumer(this, 0);
		stateMachine = new ChainBuilder();
		stateMachine.state = VisibilityState.STATE_FULLY_HIDDEN;
		stateMachine.updateRunnable = new TaskRunnable(stateMachine, 9);
		stateMachine.listener = listener;
		Typeface typeface = AndroidUtilities.defaultTypeface;
		float durationScale = 1.0F;
		try {
			// Follows the system animator duration scale; if the setting can't be read, the
			// default 1.0 stays.
			durationScale = Settings.Global.getFloat(AppContext.applicationContext.getContentResolver(), "animator_duration_scale", 1.0F);
		} catch (Exception e) {
		}
		// At scale 1.0 the state machine duration is 250 × 1.1 = 275 ms; at scale 0 it is 0.
		stateMachine.duration = (long) (durationScale * 250.0F * 1.1F);
		animationMode = 1;
		hideRunnable = new DeferredAction(this, 0);
		this.onDone = onDone;
		this.animator = new AnimationState(0, new s6.e_2(this, onDone, false), BatchSender.defaultEasing, 250L);
	}

	@Override
	public final void onAnimationFinished() {
		View host = view;
		// The settle step runs on the view's next animation frame rather than inside this
		// callback; with no view attached, nothing is posted.
		if (host != null) host.postOnAnimation(new DeferredAction(this, 1));
	}

	@Override
	public final void onInsetsProgress(WindowInsetsCompat insets) {
		WindowInsetsCompat adjusted = adjustInsets(insets);
		// A null result from adjustInsets counts as a zero inset; onDone then lets the owner read
		// the new value through the getters.
		pendingInset = adjusted != null ? adjusted.getInsets(8).bottom : 0;
		onDone.run();
	}

	@Override
	public final View getTargetView() { return view; }

	/**
	 * Edge-triggered. d() fires once when the animator starts running while imeShown is false, and
	 * e() fires once when it stops while imeShown is true; calls with no change do nothing.
	 */
	public final void dispatchVisibility() {
		boolean targetShown = animator.running;
		if (!imeShown && targetShown) {
			imeShown = true;
			visibilityListener.d();
		}
		if (imeShown && !targetShown) {
			imeShown = false;
			visibilityListener.e();
		}
	}

	public WindowInsetsCompat adjustInsets(WindowInsetsCompat insets) { return insets; }

	public final float getBottomInset() {
		// While an animation is attached and pending, the larger of the live and eased values
		// wins; for example, pendingInset 300 and an eased bottom of 120 give 300.
		float g = animation != null && pendingCount > 0 ? Math.max(pendingInset, bottomAnimState.current.bottom) : bottomAnimState.current.bottom;
		return g;
	}

	public final float getTopInset() {
		// Same rule as getBottomInset, but reading the bottom edge of the combined insets held by
		// topAnimState.
		float g = animation != null && pendingCount > 0 ? Math.max(pendingInset, topAnimState.current.bottom) : topAnimState.current.bottom;
		return g;
	}

	public final int getImeHeight() {
		// The manual targetHeight acts as a floor over the stored type-527 bottom; for example, a
		// stored 0 and a targetHeight of 650 give 650.
		return animation != null && pendingCount > 0
			? Math.max(pendingInset, Math.max(getInsetsOf(527).bottom, targetHeight))
			: Math.max(getInsetsOf(527).bottom, targetHeight);
	}

	public final Insets getInsetsOf(int type) {
		WindowInsetsCompat insets = lastInsets;
		// Before any insets arrive this yields Insets.NONE, so every edge reads 0.
		return insets != null ? insets.getInsets(type) : Insets.NONE;
	}

	public final void setImeHeight(int height) {
		// Returns early only when the same height is already in manual mode; the same height under
		// a hide mode re-enters mode 0.
		if (targetHeight == height && animationMode == 0) return;
		// Cancels a pending timed hide so it cannot clear the height just set.
		AndroidUtilities.cancelRunOnUiThread(hideRunnable);
		// Keeps the larger of the old and new heights; for example, 400 followed by 300 leaves
		// previousHeight at 400.
		previousHeight = Math.max(targetHeight, height);
		targetHeight = height;
		animationMode = 0;
		updateInsets(lastInsets);
	}

	public final void scheduleHide(boolean animateAfter) {
		// Without a manual height there is nothing to drop, so the mode is left as it is.
		if (targetHeight == 0) return;
		AndroidUtilities.cancelRunOnUiThread(hideRunnable);
		animationMode = animateAfter ? 3 : 2;
		updateInsets(lastInsets);
		// Mode 3 waits for the IME to appear; if it hasn't within 1000 ms, the DeferredAction
		// calls scheduleHide(false), which switches to mode 2 and clears the height.
		if (animateAfter) AndroidUtilities.runOnUiThread(hideRunnable, 1000L);
	}

	public final void updateInsets(WindowInsetsCompat insets) {
		// The very first insets snap into place because there is nothing to animate from; later
		// ones animate.
		applyInsets(insets, lastInsets != null);
	}

	public final void applyInsets(WindowInsetsCompat insets, boolean animate) {
		insets = adjustInsets(insets);
		lastInsets = insets;
		// Takes, per edge, the larger of the visible and the visibility-ignoring type-647 insets,
		// so the reserved area doesn't shrink when that type is hidden.
		Insets statusBarsActual = insets != null
			? Insets.max(
				insets.getInsets(647),
				insets.getInsetsIgnoringVisibility(647))
			: Insets.NONE;
		Insets imeActual = insets != null
			? insets.getInsets(8)
			: Insets.NONE;

		ChainBuilder sm = stateMachine;
		VisibilityState prev = (VisibilityState) sm.state;
		// The state follows the real type-8 bottom only; a manual targetHeight alone does not make
		// it visible.
		boolean targetVisible = imeActual.bottom > 0;

		VisibilityState next;
		if (!animate) {
			next = targetVisible ? VisibilityState.STATE_FULLY_VISIBLE : VisibilityState.STATE_FULLY_HIDDEN;
		} else {
			next = targetVisible ? VisibilityState.STATE_ANIMATING_TO_FULLY_VISIBLE : VisibilityState.STATE_ANIMATING_TO_FULLY_HIDDEN;
		}
		if (prev != next) {
			sm.setState(next, false);
		}

		// Mode 2 drops the manual height at once. Mode 3 keeps it until a real inset appears, so
		// there is no moment where both are zero.
		if (animationMode == 2) {
			targetHeight = 0;
		}
		if (animationMode == 3 && imeActual.bottom > 0) {
			targetHeight = 0;
		}

		// Per-edge max of the real insets and a bottom-only manual inset: a real bottom of 0 with
		// targetHeight 700 gives 700, and a real bottom of 800 gives 800.
		Insets imeTarget =
			Insets.max(
				imeActual,
				Insets.of(0, 0, 0, targetHeight));
		int endTop = imeTarget.top;
		int endRight = imeTarget.right;
		int endBottom = imeTarget.bottom;
		int endLeft = imeTarget.left;

		// The same merge applied with the type-647 insets gives the combined end values that
		// topAnimState eases.
		Insets allActual =
			Insets.max(statusBarsActual, imeTarget);
		int endTopAll = allActual.top;
		int endRightAll = allActual.right;
		int endBottomAll = allActual.bottom;
		int endLeftAll = allActual.left;

		Runnable done = onDone;
		AnimationState anim = animator;
		KeyedAvatarView topState = topAnimState;
		KeyedAvatarView bottomState = bottomAnimState;
		PremiumState heightState = heightAnimator;

		if (animate) {
			// Restarts only if some end value moved, so repeated identical insets don't reset an
			// animation in progress.
			if (heightState.differsFrom(endBottom > 0 ? 1f : 0f)
				|| topState.differsFrom(endLeftAll, endTopAll, endRightAll, endBottomAll)
				|| bottomState.differsFrom(endLeft, endTop, endRight, endBottom)) {
				anim.cancel();
				// Holders are prepared and given their new ends, and then the shared driver is
				// reset to 0 and animated to 1.
				heightState.prepare(false);
				topState.prepare(false);
				bottomState.prepare(false);

				heightState.end = endBottom > 0 ? 1f : 0f;
				topState.setEnd(endLeftAll, endTopAll, endRightAll, endBottomAll);
				bottomState.setEnd(endLeft, endTop, endRight, endBottom);

				anim.setValue(0f);
				anim.animateTo(1f);
			} else {
				// No end value changed but the visibility state did, so onDone still runs to
				// report it.
				if (prev != next) {
					done.run();
				}
			}
		} else {
			// Cancelling first stops a running animation from overwriting the values snapped
			// below.
			anim.cancel();
			heightState.setImmediate(endBottom > 0 ? 1f : 0f);
			topState.setImmediate(endLeftAll, endTopAll, endRightAll, endBottomAll);
			bottomState.setImmediate(endLeft, endTop, endRight, endBottom);
			done.run();
		}
		// Runs after every apply so the d()/e() edges track the driver's running flag.
		dispatchVisibility();
	}

	@Override
	public final void onAnimationStarted() { pendingCount++; }
}
