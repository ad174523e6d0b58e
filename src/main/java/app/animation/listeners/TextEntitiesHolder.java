/*
 * Holds a chat id, a boolean flag and a TL text-with-entities object together, in final fields set
 * once by the constructor.
 */
package app.animation.listeners;

import org.telegram.tgnet.TLRPC;

public final class TextEntitiesHolder {
	public final long chatId;
	public final boolean flag;
	public final TLRPC.TL_textWithEntities textWithEntities;

	public TextEntitiesHolder(long chatId, boolean flag, TLRPC.TL_textWithEntities textWithEntities) {
		this.chatId = chatId;
		this.flag = flag;
		this.textWithEntities = textWithEntities;
	}
}
