/*
 * Runnable whose `mode` chooses between opening the chat selector for the owner fragment and
 * refreshing the owner's list view. The refresh is skipped when that view has not been created.
 */
package app.chatlock;

import org.telegram.ui.Components.w31;

// Mode 0 opens the chat selector, any other mode refreshes the fragment's list.
public final class DeferredRunnable implements Runnable {

	public final int mode;
	public final SecurityFragment owner;

	public DeferredRunnable(final SecurityFragment owner, final int mode) {

		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void run() {
		switch (mode) {

		case 0:
			ChatPickerDialogs.openChatSelector(this.owner);
			return;

		default: {
			final SecurityFragment owner = this.owner;
			// The view field can be null before the fragment builds its layout.
			final w31 v = owner.a;
			if (v != null) {
				v.f3.O(true);
			}
			return;
		}
		}
	}

}
