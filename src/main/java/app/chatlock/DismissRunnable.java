/*
 * Dismiss listener whose `mode` decides how the shared `fired` flag gates the action. Mode 0 and
 * every mode above 1 run the action at most once, setting the flag first. Mode 1 runs a cleanup
 * only if the flag was already set elsewhere, and never changes the flag.
 */
package app.chatlock;

import android.content.DialogInterface;

// Runs the action on dismiss, guarded by the shared {@code fired} flag depending on the mode.
public final class DismissRunnable implements DialogInterface.OnDismissListener {

	public final int mode;
	public final boolean[] fired;
	public final Runnable action;

	/**
	 * Creates a mode-1 listener.
	 */
	public DismissRunnable(final Runnable action, final boolean[] fired) {

		this.mode = 1;
		this.action = action;
		this.fired = fired;
	}

	public DismissRunnable(final int mode, final Runnable action, final boolean[] fired) {

		this.mode = mode;
		this.fired = fired;
		this.action = action;
	}

	@Override
	public final void onDismiss(final DialogInterface dialogInterface) {
		switch (mode) {

		case 0: {
			final boolean[] fired = this.fired;
			if (fired[0]) {
				return;
			}
			fired[0] = true;
			action.run();
			return;
		}
		case 1: {
			final Runnable cleanup = this.action;
			// For example, if another listener already set `fired[0]`, dismissing runs the
			// cleanup; if not, nothing happens.
			if (cleanup != null && fired[0]) {
				cleanup.run();
			}
			return;
		}
		}

		// Same as mode 0, except that a null action is tolerated, and the flag is still set.
		final boolean[] fired = this.fired;
		if (!fired[0]) {
			fired[0] = true;
			final Runnable runnable = this.action;
			if (runnable != null) {
				runnable.run();
			}
		}
	}

}
