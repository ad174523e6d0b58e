package app.chatlock;

import app.passcode.LockCallback;
import app.passcode.PasscodeDialog;

import org.telegram.messenger.qc_2;
import org.zenlygram.android.R;

/**
 * Kind 3: the master passcode was passed (or forgotten) on the reset sheet, so every chat lock is
 * removed; on success the sheet closes, onDone refreshes the list and a notice is shown.
 */
public final class AvatarItem implements LockCallback {
	public final DeferredRunnable onDone;
	public final SecurityFragment fragment;
	public final int kind;

	public AvatarItem(DeferredRunnable onDone, SecurityFragment fragment, int kind) {
		this.onDone = onDone;
		this.fragment = fragment;
		this.kind = kind;
	}

	@Override
	public void handle(PasscodeDialog dialog) {
		new PasscodeRunnable(() -> {
			dialog.forceDismiss();
			onDone.run();
			ChatLockDialogs.showNotice(R.raw.done, qc_2.N0(2131742625, null), fragment);
		}, dialog).run();
	}
}
