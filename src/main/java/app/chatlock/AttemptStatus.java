package app.chatlock;

import app.passcode.LockBiometrics;
import app.passcode.LockThrottle;

import org.telegram.messenger.AndroidUtilities;

/**
 * Crypto-queue step after the biometrics question: stores the answer in the master's or the
 * chat's meta (a "no" also forgets the biometric key), then runs onDone on the UI thread.
 */
public final class AttemptStatus implements Runnable {
	public final boolean choice;
	public final String key;
	public final boolean master;
	public final long dialogId;
	public final Runnable onDone;

	public AttemptStatus(boolean choice, String key, boolean master, long dialogId, Runnable onDone) {
		this.choice = choice;
		this.key = key;
		this.master = master;
		this.dialogId = dialogId;
		this.onDone = onDone;
	}

	@Override
	public void run() {
		if (master) {
			LockThrottle.setMasterFlag(choice);
		} else {
			ChatLockStore.updateChatMeta(dialogId, choice);
		}
		if (!choice) {
			LockBiometrics.removeKey(key);
		}
		AndroidUtilities.runOnUIThread(onDone);
	}
}
