/*
 * Static helpers for laying out chat messages. isPublicChannelPost decides whether a message
 * counts as a plain channel post that may be drawn wide, and it is gated by the wideChannelPosts
 * setting. isWideMedia and findSummarizedAlternative build on that check. The width helpers derive
 * chat, content, popup and media widths from the screen size. getDateFormat picks a time format
 * with or without seconds, based on a setting.
 */
package app.chat;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.settings.Settings2;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.g00;
import org.telegram.messenger.mi_2;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.time.FastDateFormat;
import org.telegram.tgnet.TLRPC;

public abstract class MessageFilters {
	public static volatile int lastFilterSequence;
	
	/**
	 * True only when the setting is on and the message is a non-service post in a channel peer.
	 * The message must also have none of the listed flags and non-zero fields, be of none of the
	 * excluded D types (5, 13, 15, 19, 27), and fail all four of t4, j4, C4 and R2.
	 */
	public static boolean isPublicChannelPost(MessageObject messageObject) {
		if (Settings2.wideChannelPosts.isEnabled() && messageObject != null && messageObject.k != null && messageObject.k.post && !(messageObject.k instanceof TLRPC.TL_messageService))
			if (messageObject.k.peer_id != null && messageObject.k.peer_id.channel_id != 0 && !messageObject.k2 && messageObject.T == 0 && !messageObject.p1 && !messageObject.r1 && !messageObject.s1 && !messageObject.z0 && !messageObject.i2 && messageObject.p2 == 0 && !messageObject.t4() && messageObject.D != 5 && messageObject.D != 13 && messageObject.D != 15 && messageObject.D != 19 && messageObject.D != 27 && !messageObject.j4() && !messageObject.C4()&& !messageObject.R2())
				return true;
		
		return false;
	}
	
	/**
	 * Needs a thumbnail at least as wide as it is tall (w >= h, so square counts), a D type of 1,
	 * 20, 3 or 8, and a public channel post.
	 */
	public static boolean isWideMedia( MessageObject messageObject, TLRPC.PhotoSize photoThumb) {
		if (photoThumb != null && photoThumb.w >= photoThumb.h && messageObject != null && (messageObject.D == 1 || messageObject.D == 20 || messageObject.D == 3 || messageObject.D == 8))
			if (isPublicChannelPost(messageObject))
				return true;
		
		return false;
	}
	
	public static FastDateFormat getDateFormat() {
		LocaleController localeController = LocaleController.F0();
		return Settings2.secondsInMessages.isEnabled() ? localeController.s0() :
		       localeController.q0();
	}
	
	@Nullable
	public static MessageObject findSummarizedAlternative( MessageObject exceptMessage, @Nullable mi_2 messages) {
		if (exceptMessage != null && exceptMessage.k != null && !exceptMessage.k.summarizedOpen && isPublicChannelPost(exceptMessage) && g00.w(exceptMessage)) {
			return exceptMessage;
		}
		
		if (messages != null) {
			ArrayList<MessageObject> group_messages = messages.d;
			if (exceptMessage != null && isPublicChannelPost(exceptMessage)) {
				for (int i = 0; i < group_messages.size(); i++) {
					MessageObject message = group_messages.get(i);
					if (message != exceptMessage && message != null && message.k != null && !message.k.summarizedOpen && isPublicChannelPost(message)) {
						if (g00.w(message)) {
							return message;
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * When Q1 holds, type 36 messages use MessageObject.Z1 and all others use Q0. Otherwise, in
	 * landscape the width is the screen width minus 50dp (2400x1080 gives 2400 - L(50)), and in
	 * portrait it is the full screen width.
	 */
	public static int getChatWidth(MessageObject messageObject) {
		final int chatWidth;
		if (AndroidUtilities.Q1()) {
			if (messageObject != null && messageObject.D == 36) {
				chatWidth = MessageObject.Z1();
			} else {
				chatWidth = AndroidUtilities.Q0();
			}
		}
		else {
			chatWidth = AndroidUtilities.q.x > AndroidUtilities.q.y ? AndroidUtilities.q.x - AndroidUtilities.L(50f) :
			            AndroidUtilities.q.x;
		}
		return chatWidth;
	}
	
	public static int getContentWidth( MessageObject messageObject) {
		return getChatWidth(messageObject) - AndroidUtilities.L(40);
	}
	
	/**
	 * Without Q1 the shorter screen side is used, so 1080x2400 gives 1080 - L(26) in either
	 * orientation.
	 */
	public static int getPopupWidth() {
		final int popupWidth;
		if (AndroidUtilities.Q1()) {
			popupWidth = AndroidUtilities.Q0();
		}
		else {
			popupWidth = Math.min(AndroidUtilities.q.x, AndroidUtilities.q.y);
		}
		return popupWidth - AndroidUtilities.L(26);
	}
	
	public static int getMediaMaxWidth( MessageObject messageObject) {
		// Leaves 44dp of margin, 4dp more than getContentWidth.
		return getChatWidth(messageObject) - AndroidUtilities.L(44);
	}
	
}
