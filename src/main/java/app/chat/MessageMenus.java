/*
 * Adds extra entries to a message context menu and handles clicks on them. createMessageMenu edits
 * the caller's parallel icon, text and id lists in place. It inserts save, forward, ban, select
 * and JSON items next to existing ids. It then moves every item that isMenuItemAvailable rejects
 * into an ActionMenu, adds a More item (9110) and returns that ActionMenu as the submenu.
 * performMenuAction handles ids 9111, 9114 and 9115 and reports whether it consumed the click.
 */
package app.chat;

import app.dispatch3.SelectAction;
import app.dispatch3.EventParams;

import java.util.ArrayList;
import java.util.HashSet;

import app.settings.Settings2;

import org.telegram.messenger.Utilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.mi_2;
import org.telegram.messenger.n3_2;
import org.telegram.messenger.u00;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.b_2;
import org.zenlygram.android.R;

import app.history.KeptDeletedHelper;

public abstract class MessageMenus {
	
	public static ActionMenu createMessageMenu(ChatActivity chatActivity,
	                                           MessageObject messageObject,
	                                           mi_2 messageGroup,
	                                           int messageType,
	                                           ArrayList<Integer> itemIcons,
	                                           ArrayList<CharSequence> itemTexts,
	                                           ArrayList<Integer> itemIds
	) {
		
		// The three lists must line up one to one and be non-empty. 9110 and 9115 are both
		// inserted by this method, so finding either one means the lists were already processed,
		// and running again would move items twice.
		if (Settings2.contextMenuZenlygramItems.isEnabled()
				&& messageObject != null
				&& !messageObject.t4()
				&& itemTexts.size() == itemIds.size()
				&& itemIcons.size() == itemTexts.size()
				&& !itemIds.isEmpty()
				&& !itemIds.contains(9110)
				&& !itemIds.contains(9115)
		) {
			try {
				final long selfId = chatActivity.getUserConfig().e();
				final long dialogId = chatActivity.a();
				// The save item is skipped when the dialog is the user's own chat or chatMode is
				// 3.
				final boolean inPrivate = dialogId == selfId || chatActivity.chatMode == 3;
				
				// Both items go right after forward id 2: ids [5, 2, 1] outside a private chat
				// become [5, 2, 9111, 9112, 1]. In a private chat only 9112 is added, at
				// forwardIndex + 1.
				int forwardIndex = itemIds.indexOf(2);
				if (forwardIndex >= 0) {
					int save_index = forwardIndex + 1;
					if (!inPrivate) {
						insertMenuItem(save_index, 9111, R.drawable.msg_saved, LocaleController.N0(R.string.accDescrFwdSaved, null), itemIcons, itemTexts, itemIds);
						save_index = forwardIndex + 2;
					}
					insertMenuItem(save_index, 9112, R.drawable.msg_forward, LocaleController.N0(R.string.Forward, null), itemIcons, itemTexts, itemIds);
				}
				
				if (chatActivity.currentChat != null
						&& n3_2.T(chatActivity.currentChat)
						&& chatActivity.currentChat.megagroup
						&& n3_2.w(2, chatActivity.currentChat)
				) {
					TLRPC.Message m = messageObject.k;
					if (m != null && m.from_id instanceof TLRPC.TL_peerUser) {
						final long userId = ((TLRPC.TL_peerUser) m.from_id).user_id;
						if (userId != 0 && userId != selfId && messageObject.f1() > 0 && !messageObject.p1) {
							int ban_index;
							// The ban item goes after id 23 when present, otherwise before edit id
							// 1, otherwise at the end.
							int lastIdx = itemIds.indexOf(23);
							if (lastIdx >= 0) {
								ban_index = lastIdx + 1;
							} else {
								int editIdx = itemIds.indexOf(1);
								ban_index = editIdx >= 0 ? editIdx : itemIds.size();
							}
							insertMenuItem(ban_index, 9114, R.drawable.msg_block2, LocaleController.N0(R.string.BanUser, null), itemIcons, itemTexts, itemIds);
						}
					}
				}
				
				if (messageType >= 2
						&& messageType != 20
						&& messageObject.S1() != 0
						&& messageObject.f1() > 0
						&& !MessageObject.e3(messageObject.k)
						&& messageObject.k != null
						&& messageObject.k.action == null
						&& !KeptDeletedHelper.hasKeptDeletedMessage(messageObject, messageGroup)
						&& chatActivity.chatMode != 2
						&& !chatActivity.mb
						&& !chatActivity.da()
						&& !(chatActivity.ka() && messageObject.f1() == chatActivity.r4)
				) {
					int editIndex = itemIds.indexOf(1);
					int insertIndex = editIndex >= 0 ? editIndex : itemIds.size();
					insertMenuItem(insertIndex, 9113, R.drawable.msg_select, LocaleController.N0(R.string.Select, null), itemIcons, itemTexts, itemIds);
				}
				
				// JSON is added whenever the guard passes, before edit id 1 or else at the end.
				int jsonInsertIndex = itemIds.indexOf(1);
				if (jsonInsertIndex < 0) jsonInsertIndex = itemIds.size();
				insertMenuItem(jsonInsertIndex, 9115, R.drawable.formatting_code, "JSON", itemIcons, itemTexts, itemIds);
				
				// Passed to isMenuItemAvailable as isAdmin, where true keeps id 23 in the main
				// menu whatever its setting says.
				final boolean keepOption23InMainMenu = u00.y(chatActivity.a());
				final ActionMenu dummyMenu = new ActionMenu();
				// Moved items are stored as id in parts, title in types and icon in formats, the
				// layout buildPopupLayout reads.
				final ArrayList<Integer> undef = dummyMenu.parts;
				
				// items that are not kept in the main menu move into the submenu
				for (int i = 0; i < itemIds.size(); i++) {
					final Integer itemId = itemIds.get(i);
					if (itemId == null || isMenuItemAvailable(itemId, keepOption23InMainMenu)) continue;
					final CharSequence itemTitle = itemTexts.get(i);
					final Integer itemIcon = itemIcons.get(i);
					
					undef.add(itemId);
					dummyMenu.types.add(itemTitle);
					dummyMenu.formats.add(itemIcon);
					
					// All three lists lose the same index, and i-- makes the item that shifts into
					// slot i get checked next.
					itemIds.remove(i);
					itemTexts.remove(i);
					itemIcons.remove(i);
					i--;
				}
				if (!undef.isEmpty()) {
					final int insertIndex = itemIds.indexOf(1);
					// insertMenuItem clamps the index, so the More item lands before edit id 1 or
					// at the end.
					insertMenuItem(insertIndex < 0 ? itemIds.size() : insertIndex, 9110, R.drawable.zg_glyph, LocaleController.N0(R.string.More, null), itemIcons, itemTexts, itemIds);
					return dummyMenu;
				}
			} catch (Throwable err) {
				FileLog.g(err);
			}
		}
		
		return null;
	}
	
	/**
	 * Does nothing if id is already present, which makes repeated inserts harmless. The index is
	 * clamped to [0, size], so -1 becomes 0 and 10 on a four-item list becomes 4, and the same
	 * position is used in all three lists.
	 */
	public static void insertMenuItem(int index, int id, int iconRes, String text, ArrayList<Integer> itemIcons, ArrayList<CharSequence> itemTexts, ArrayList<Integer> itemIds) {
		if (itemIds.contains(id)) return;
		int clampedIndex = Math.max(0, Math.min(index, itemIds.size()));
		itemIds.add(clampedIndex, id);
		itemTexts.add(clampedIndex, text);
		itemIcons.add(clampedIndex, iconRes);
	}
	
	/**
	 * Returns whether an item stays in the main menu; ids not listed here always stay.
	 */
	public static boolean isMenuItemAvailable(int itemId, boolean isAdmin) {
		switch (itemId) {
			case 9111:
				return Settings2.mainMenuSave.isEnabled();
			case 9112:
				return Settings2.mainMenuForward.isEnabled();
			case 9113:
				return Settings2.mainMenuSelect.isEnabled();
			case 9114:
				return Settings2.mainMenuBan.isEnabled();
			case 9115:
				return Settings2.mainMenuJson.isEnabled();
			case 23:
				return isAdmin || Settings2.mainMenuOption23.isEnabled();
			case 4:
			case 7:
				return Settings2.mainMenuOptions4And7.isEnabled();
			case 27:
				return Settings2.mainMenuOption27.isEnabled();
			case 13:
			case 14:
				return Settings2.mainMenuOptions13And14.isEnabled();
			case 8:
				return Settings2.mainMenuOption8.isEnabled();
			default:
				return true;
		}
	}
	
	public static boolean performMenuAction(ChatActivity chatActivity, int callbackId, MessageObject selectedObject, mi_2 selectedObjectGroup) {
		if (selectedObject != null) {
			switch (callbackId) {
				case 9111: {
					// When u2 reports true, b_2.b is called and nothing is forwarded.
					if (chatActivity.getMessagesController().u2()) {
						b_2.b(chatActivity.getCurrentAccount());
						return true;
					}
					
					ArrayList<MessageObject> messages = new ArrayList<>();
					// A grouped message forwards every member of its group; otherwise only the
					// selected message is forwarded.
					if (selectedObjectGroup != null && selectedObjectGroup.d != null && !selectedObjectGroup.d.isEmpty()) {
						messages.addAll(selectedObjectGroup.d);
					} else {
						messages.add(selectedObject);
					}
					
					long selfDialogId = chatActivity.getUserConfig().e();
					// Forwards to the user's own id, then shows a bulletin with the number of
					// messages sent.
					chatActivity.getSendMessagesHelper().q0(messages, selfDialogId, false, false, true, 0, 0, null, -1, 0, 0, null);
					BulletinFactory.b0(chatActivity).h0(messages.size(), selfDialogId);
					return true;
				}
				case 9115: {
					HashSet<String> fields = MessageJson.ignoredFields;
					if (selectedObject.k != null) {
						// Forwarding is offered only when neither the chat's content protection
						// nor the message's noforwards flag forbids it; SelectAction is then run
						// through Utilities.e.c.
						final boolean allowForward = !chatActivity.isContentProtected() && !selectedObject.k.noforwards;
						Utilities.e.c(new SelectAction(selectedObject.k, chatActivity, allowForward, 5));
					}
					return true;
				}
				case 9114: {
					final TLRPC.Chat targetChat = chatActivity.currentChat;
					final TLRPC.Message targetMessage = selectedObject.k;
					// Returns true even when data is missing, so the click still counts as
					// handled.
					if (targetChat == null || targetMessage == null || targetMessage.from_id == null) return true;
					final long userId = targetMessage.from_id.user_id;
					final MessagesController msgCtrl = chatActivity.getMessagesController();
					TLRPC.InputPeer inputPeer = msgCtrl.i1(userId);
					TLRPC.InputChannel inputChannel = MessagesController.h1(targetChat);
					// A zero user id sends no request; otherwise the participant lookup is sent
					// and its reply goes to EventParams with the controller, user id and chat.
					if (userId != 0) {
						TLRPC.TL_channels_getParticipant req = new TLRPC.TL_channels_getParticipant();
						req.channel = inputChannel;
						req.participant = inputPeer;
						chatActivity.getConnectionsManager().sendRequest(req, new EventParams(chatActivity, msgCtrl, userId, targetChat, 3));
					}
					return true;
				}
				default:
					break;
			}
		}
		
		// Reached for a null selection or an id not handled above, so the caller can handle the
		// click itself.
		return false;
	}
}
