/*
 * Runnable posted for an ImeInsetsAnimator. Kind 0 is the 1000 ms fallback that scheduleHide
 * posts. Other kinds run once per finished animation: each lowers pendingCount, and at zero it
 * re-applies the root insets, cut to the animator's view, without animating.
 */
package app.insets;

import android.graphics.RectF;
import android.view.View;

import androidx.core.view.ViewCompat;

/** Kind 0 drops the manual IME height; any other kind re-applies the insets once animations end. */
public final class DeferredAction implements Runnable {
	public final int kind;
	public final ImeInsetsAnimator owner;

	public DeferredAction(ImeInsetsAnimator owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				if (owner.targetHeight != 0) owner.scheduleHide(false);
				break;
			default:
				if (--owner.pendingCount == 0) {
					View view = owner.view;
					RectF rect = WindowInsetsHandler.tmpRectF;
					owner.applyInsets(WindowInsetsHandler.getInsetsForView(ViewCompat.getRootWindowInsets(view), view, view.getRootView()), false);
				}
				break;
		}
	}
}
