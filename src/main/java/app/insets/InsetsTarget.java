package app.insets;

import android.view.View;

import p0.k1;

public interface InsetsTarget {
	View getTargetView();
	void onInsetsProgress(k1 insets);

	/**
	 * Both callbacks default to doing nothing, so targets override only what they need.
	 */
	default void onAnimationStarted() {
	}

	default void onAnimationFinished() {
	}
}
