/*
 * Sends a fixed text to the dialog open in a ChatActivity, and handles a dialog callback for that
 * text. M builds the send request from the text, dialog id, reply target and top message, passes
 * it to SendMessagesHelper, then clears the input field. i shows the ChatNoTextError bulletin when
 * AndroidUtilities.g accepts the text.
 */
package app.chat;

import org.telegram.messenger.dy;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.ui.ActionBar.c_2;
import org.telegram.ui.ActionBar.q1_2;
import org.telegram.ui.ActionBar.t1_2;
import org.telegram.ui.Components.m4_2;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.ChatActivity;
import org.zenlygram.android.R;

public final class DraftSender implements q1_2, m4_2 {
	public final String text;
	public final ChatActivity chatActivity;
	
	public DraftSender(String text, ChatActivity chatActivity) {
		this.text = text;
		this.chatActivity = chatActivity;
	}
	
	/**
	 * Same as the other constructor with the arguments in reverse order; both set the same two
	 * fields.
	 */
	public DraftSender(ChatActivity chatActivity, String text) {
		this.chatActivity = chatActivity;
		this.text = text;
	}
	
	@Override
	public void M(int messageType, int messageFlags, boolean processEnd) {
		final ChatActivity chat = this.chatActivity;
		final SendMessagesHelper sendHelper = chat.getSendMessagesHelper();
		final dy builder = dy.b(text, chat.dialogId,
				chat.replyTarget, chat.topMessage, null, false,
				null, null, null, processEnd,
				messageType, 0, null, false);
		sendHelper.r0(builder);
		
		// Empties and resets the input only after the request is handed off, so the sent text is
		// not left in the field.
		chat.chatActivityEnterView.setFieldText("");
		chat.resetInputState(false);
	}
	
	@Override
	public void i(t1_2 dialog, int which) {
		// The isFinished check keeps the bulletin from being shown on a screen that has already
		// closed.
		if (AndroidUtilities.g(text) && !chatActivity.isFinished) {
			c_2.q(null, R.string.ChatNoTextError, BulletinFactory.b0(chatActivity));
		}
	}
}
