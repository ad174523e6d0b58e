/*
 * Receiver of inset updates for one view; the start and finish hooks default to doing nothing.
 */
package app.insets;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface InsetsTarget {
	View getTargetView();
	void onInsetsProgress(WindowInsetsCompat insets);

	default void onAnimationStarted() {
	}

	default void onAnimationFinished() {
	}
}
