/*
 * Implements four lock callbacks over one shared pair: the settings fragment `ins` and the
 * `onDone` runnable. `handle` and `onEntered` serve an open passcode dialog. `handle` pushes a new
 * alert page, and `onEntered` passes the typed code to the crypto queue. The button callback `i`
 * opens either a plain passcode alert or a fully configured master-scope options page. `onOption`
 * performs the unlock-all action and reports its outcome. Every instance is built from the same
 * two values, so nested dialogs created here keep routing back to the same fragment and completion
 * runnable.
 */
package app.chatlock;

import android.app.Activity;

import app.delegate.DelegateAction;
import app.passcode.LockCallback;
import app.passcode.LockScope;
import app.passcode.LockThrottle;
import app.passcode.PasscodeCallback;
import app.passcode.PasscodeDialog;
import app.passcode.PasscodeOptions;
import app.passcode.SetupCallback;
import app.tasks3.ActionTask;

import org.telegram.messenger.qc_2;
import org.telegram.ui.ActionBar.q1_2;
import org.telegram.ui.ActionBar.t1_2;

import org.zenlygram.android.R;

// Callbacks for setting up, entering and resetting the master passcode of the chat lock.
public final class ChatLockSetup implements SetupCallback, PasscodeCallback, q1_2, LockCallback {

	/**
	 * Handed on to every task and alert created here, and run directly after a successful
	 * unlock-all in `onOption`.
	 */
	public final DeferredRunnable onDone;
	public final SecurityFragment ins;

	/**
	 * Both constructors store the same two fields and differ only in parameter order.
	 */
	public ChatLockSetup(final DeferredRunnable onDone, final SecurityFragment ins) {
		this.onDone = onDone;
		this.ins = ins;
	}

	public ChatLockSetup(final SecurityFragment ins, final DeferredRunnable onDone) {
		this.onDone = onDone;
		this.ins = ins;
	}

	@Override
	public void handle(final PasscodeDialog dialog) {
		// The task wraps both the dialog and `onDone`, so the alert's result can act on the open
		// dialog and still trigger the completion runnable.
		final ActionTask action = new ActionTask(20, dialog, onDone);
		final PasscodeOptions alert = ChatLockDialogs.createPasscodeAlert(ins, action);
		dialog.pushPage(alert);
	}

	@Override
	public void onEntered(final PasscodeDialog dialog, final String passcode, final int conf) {
		// The dialog is marked busy before the work is posted. The master-flag state is read here
		// on the calling thread and handed to `Call` as a fixed value.
		dialog.setBusy(true);
		final boolean exists = LockThrottle.isMasterFlagSet();
		PasscodeDialog.postToCryptoQueue(new Call(passcode, conf, exists, dialog, onDone, ins, 0));
	}

	@Override
	public void i(final t1_2 dialog, final int which) {
		final SecurityFragment ins = this.ins;
		final Activity act = ins.getParentActivity();
		// Without an attached activity no dialog can be shown, so the click is ignored.
		if (act == null) return;
		final DeferredRunnable onDone = this.onDone;
		final AvatarItem scb = new AvatarItem(onDone, ins, 3);
		// When the master record check passes, a plain passcode alert is shown and the method
		// returns before any options are built.
		if (LockThrottle.checkMasterRecord()) {
			{
				final PasscodeOptions alert = ChatLockDialogs.createPasscodeAlert(ins, onDone);
				PasscodeDialog.show(act, alert);
			}
			return;
		}
		final int md = LockThrottle.getMasterType();
		final DelegateAction tmp = new DelegateAction(2);
		PasscodeOptions opt;
		{
			final EventParams adb = new EventParams(scb);
			opt = PasscodeOptions.newValidatedOptions(md, LockScope.MASTER, tmp, adb);
			// A master type of 0 selects the first title resource, and any other type selects the
			// second.
			final String title = qc_2.N0(md == 0 ? 2131742537 : 2131742538, null);
			final String msg = qc_2.N0(2131742539, null);
			final String footer = qc_2.N0(2131742540, null);
			opt.title = title;
			opt.message = msg;
			opt.subtitle = msg;
			// The options receive the literal key "master" only while the master flag is set, and
			// null otherwise.
			opt.passcode = LockThrottle.isMasterFlagSet() ? "master" : null;
			opt.numeric = false;
			opt.errorText = footer;
			opt.footerText = null;
			opt.setPendingAction(qc_2.N0(2131742521, null), 1, new EventParams(scb));
			// Cancelling is handled by another instance of this class that holds the same fragment
			// and runnable.
			opt.cancelAction = new ChatLockSetup(ins, onDone);
		}
		PasscodeDialog.show(act, opt);
	}

	@Override
	public void onOption(final int option) {
		// Only option 1 is acted on; any other value is ignored without feedback.
		switch (option) {
			case 1:
				{
					final SecurityFragment ins = this.ins;
					final boolean ok = ChatLockStore.unlockAll();
					// `onDone` runs only on success and before the success notice. A failed unlock
					// shows the error notice and leaves `onDone` unrun.
					if (ok) {
						onDone.run();
						ChatLockDialogs.showNotice(R.raw.done, qc_2.N0(2131742625, null), ins);
					}
					else {
						ChatLockDialogs.showNotice(R.raw.error, qc_2.N0(2131742514, null), ins);
					}
				}
				break;
		}
	}

}
