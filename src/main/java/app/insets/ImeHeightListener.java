/*
 * Default handler: a positive height plus the navigation bar height becomes the manual IME height;
 * otherwise a hide is scheduled.
 */
package app.insets;

import org.telegram.messenger.AndroidUtilities;

public interface ImeHeightListener {
	default void onImeHeightChanged(int height) {
		if (height > 0) {
			((ImeInsetsAnimator)this).setImeHeight(height + AndroidUtilities.navigationBarHeight);
		} else {
			((ImeInsetsAnimator)this).scheduleHide(true);
		}
	}
}
