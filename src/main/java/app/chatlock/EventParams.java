package app.chatlock;

import app.passcode.LockCallback;
import app.passcode.PasscodeDialog;
import app.passcode.ValidationCallback;

/** Hands a passed passcode page, or a page's action, on to one step with the dialog. */
public final class EventParams implements ValidationCallback, LockCallback {
	public final LockCallback step;

	public EventParams(LockCallback step) {
		this.step = step;
	}

	@Override
	public void onValidated(PasscodeDialog dialog, String passcode, boolean validation, boolean confirmed) {
		step.handle(dialog);
	}

	@Override
	public void handle(PasscodeDialog dialog) {
		step.handle(dialog);
	}
}
