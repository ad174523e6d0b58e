package app.dispatch3;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A ClickableSpan that runs a {@link ClickAction} on click.
 */
public final class RunnableSpan extends ClickableSpan {
	/**
	 * The action to execute when this span is clicked.
	 */
	public final ClickAction action;

	/**
	 * Constructs a new RunnableSpan with the given action.
	 *
	 * @param action action to run on click
	 */
	public RunnableSpan(ClickAction action) {
		super();
		this.action = action;
	}

	/**
	 * Handles the click event on this span by running the stored action.
	 *
	 * @param widget the View that was clicked
	 */
	@Override
	public final void onClick(View widget) {
		// The constructor accepts a null action, and that only fails here, when the span is
		// clicked.
		action.run();
	}

	/**
	 * Turns off underlining; nothing else of the paint is changed.
	 *
	 * @param ds the TextPaint to adjust
	 */
	@Override
	public final void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(false);
	}
}
