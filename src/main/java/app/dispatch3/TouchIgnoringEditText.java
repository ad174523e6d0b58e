package app.dispatch3;

import android.content.Context;
import android.view.MotionEvent;

import org.telegram.ui.Components.EditTextBoldCursor;

/**
 * EditTextBoldCursor that ignores touch events.
 */
public final class TouchIgnoringEditText extends EditTextBoldCursor {
	/**
	 * Creates the view with the given context.
	 *
	 * @param context context for view initialization
	 */
	public TouchIgnoringEditText(Context context) {
		super(context);
	}
	/**
	 * Dispatch touch event. Always returns false (event not consumed).
	 *
	 * @param ev motion event
	 * @return false (this view ignores touches)
	 */
	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		// Super is never called, so no child, listener or focus-on-tap sees the touch. Returning
		// false also leaves the gesture unconsumed.
		return false;
	}
}
