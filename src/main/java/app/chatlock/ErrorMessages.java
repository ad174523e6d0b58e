package app.chatlock;

import app.migration.CallbackDispatcher;

import org.telegram.ui.ActionBar.q1_2;
import org.telegram.ui.ActionBar.t1_2;

/** A button of the biometrics question: kind 0 answers no, kind 1 yes, through the one-shot dispatcher. */
public final class ErrorMessages implements q1_2 {
	public final CallbackDispatcher finish;
	public final int kind;

	public ErrorMessages(CallbackDispatcher finish, int kind) {
		this.finish = finish;
		this.kind = kind;
	}

	@Override
	public void i(t1_2 dialog, int which) {
		finish.onResult(kind == 1);
	}
}
