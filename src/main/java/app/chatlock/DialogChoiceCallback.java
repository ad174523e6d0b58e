/*
 * One callback object serving two interfaces, with the constructor deciding which fields mean
 * what. The four-argument constructor sets kind 0 for `fire`, where `target` is a one-element
 * `fired` array and `dialog` a runnable. The five-argument constructor is for `run`, where
 * `target` is a community fragment and `dialog` the picker dialog.
 */
package app.chatlock;

import app.chatinfo.CommunityLinkFragment;
import app.chatinfo.CommunityMembersFragment;
import app.passcode.PasscodeDialog;
import org.telegram.messenger.ar;
import org.telegram.messenger.rr;
import org.telegram.messenger.vo;
import org.telegram.ui.ActionBar.t1_2;

/** Handles either a one-shot lock choice guarded by a {@code boolean[] fired} flag,
 * or a chat picked from a dialog for one of the community fragments.
 */
public final class DialogChoiceCallback implements ChoiceReceiver, ar {

	public final int kind;
	public final Object target;
	public final Object dialog;
	public final long chatId;
	public final boolean isMaster;

	/**
	 * Used for `run`: kind 1 targets the link fragment, and every other kind targets the members
	 * fragment.
	 */
	public DialogChoiceCallback(final rr owner, final t1_2 dialog, final long chatId, final boolean isMaster, final int kind) {
		this.kind = kind;
		this.target = owner;
		this.dialog = dialog;
		this.chatId = chatId;
		this.isMaster = isMaster;
	}

	@Override
	public void fire(final boolean choice) {
		// The casts assume the kind-0 constructor. Since `fired` may be shared, only the first
		// `fire` call across all holders posts work.
		final boolean[] fired = (boolean[])this.target;
		final Runnable onDone = (Runnable)this.dialog;
		if (fired[0]) return;
		fired[0] = true;
		final boolean master = this.isMaster;
		final long dialogId = this.chatId;
		// The master lock uses the key "master"; any other lock uses the chat's stored key.
		final String chatKey = master ? "master" : ChatLockStore.getChatKey(dialogId);
		PasscodeDialog.postToCryptoQueue(new AttemptStatus(choice, chatKey, master, dialogId, onDone));
	}

	@Override
	public void run(final long selectedId) {
		switch (this.kind) {
		case 1: {
			final CommunityLinkFragment ctx = (CommunityLinkFragment)this.target;
			final t1_2 dialog = (t1_2)this.dialog;
			dialog.dismiss();
			// A selected id of 0 means nothing was picked. The dialog is still dismissed, but the
			// fragment is left unchanged.
			if (selectedId != 0L) {
				// The stored dialog id is the negated chat id, the form used for chats.
				ctx.dialogId = -selectedId;
				ctx.chat = ctx.getMessagesController().K0(selectedId);
				ctx.setChatLinked(this.chatId, this.isMaster);
			}
			return;
		}
		default: {
			final CommunityMembersFragment p = (CommunityMembersFragment)this.target;
			final t1_2 dialog = (t1_2)this.dialog;
			dialog.dismiss();
			if (selectedId != 0L) {
				p.onChatSelected(vo.r1(p.currentAccount).K0(selectedId), this.chatId, this.isMaster);
			}
			return;
		}
		}
	}

	public DialogChoiceCallback(final boolean[] fired, final boolean isMaster, final long chatId, final Runnable onDone) {
		this.kind = 0;
		this.target = fired;
		this.isMaster = isMaster;
		this.chatId = chatId;
		this.dialog = onDone;
	}
}
