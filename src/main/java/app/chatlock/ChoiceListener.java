package app.chatlock;

import org.telegram.ui.ActionBar.q1_2;
import org.telegram.ui.ActionBar.t1_2;

// Dialog button listener: mode 0 reports "false", any other mode reports "true".
public final class ChoiceListener implements q1_2 {

	public final int mode;
	public final DialogChoiceCallback callback;


	public ChoiceListener(final DialogChoiceCallback callback, final int mode) {
		this.mode = mode;
		this.callback = callback;
	}

	@Override
	public final void i(final t1_2 dialog, final int which) {

		// The button index is ignored. The mode fixed at construction decides the answer, and
		// fire() ignores every call after the first.
		switch (mode) {

		case 0:
			callback.fire(false);
			return;

		}
		callback.fire(true);
	}

}
