/*
 * Lets an account keep more pinned chats than its limit by recording the extra dialog ids locally,
 * per account slot (0 to 3), folder (0 or 1) and logged-in user. pin and unpin update these lists
 * and save them to the account's preferences, and getPinnedList loads them lazily. effectiveLimit
 * raises the pin limit by the recorded dialogs that are still pinned. refresh drops ids that moved
 * to another folder, then repinDialogs renumbers pinnedNum and queues the new numbers for storage.
 */
package dialogs;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;

import app.settings.Settings2;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.ChatFilter;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.PinnedDialogsRunnable;
import org.telegram.tgnet.TLRPC;

import collection.ChatMessagesMap;

/**
 * Enables pinning beyond the account's limit, persisting per account, owner and folder.
 */
public abstract class PinnedDialogs {

	/**
	 * Cached extra-pin id lists indexed by account, then folder; a null entry means not yet loaded
	 * from preferences.
	 */
	public static final ArrayList[][] pinnedLists = new ArrayList[4][2];
	/**
	 * User id that each slot's cached lists belong to; a mismatch in getPinnedList discards both
	 * lists.
	 */
	public static final long[] pinOwners = new long[4];

	public static boolean isEnabled(int account) {
		return account >= 0 && account <= 3 && AccountInstance.getInstance(account).isActivated();
	}

	public static boolean isPinned(int account, int folder_id, long dialogId) {
		if ((folder_id != 0 && folder_id != 1) || !isEnabled(account))
			return false;

		ArrayList pinnedList = getPinnedList(account, folder_id);

		// Ids are stored as boxed Long, so the autoboxed dialogId matches by equals.
		return !pinnedList.isEmpty() && pinnedList.contains(dialogId);
	}

	/**
	 * Adds one to the limit for each recorded dialog that is still pinned in this folder and is
	 * not a folder entry, e.g. limit 5 with two such dialogs gives 7. A chat filter keeps the
	 * given limit, and the unlimited setting returns at least 1000 without counting.
	 */
	public static int effectiveLimit(int account, ChatFilter filter, int folder_id, int limit) {
		if (filter != null)
			return limit;

		if (Settings2.unlimitedPinnedChats.get())
			return Math.max(limit, 1000);

		if (!(folder_id == 0 || folder_id == 1) || !isEnabled(account))
			return limit;

		ArrayList pinnedList = getPinnedList(account, folder_id);

		if (!pinnedList.isEmpty()) {
			ChatMessagesMap dialogs = AccountHub.getInstance(account).dialogs;

			for (Object o : pinnedList) {
				TLRPC.Dialog dialog = (TLRPC.Dialog) dialogs.get((Long) o);

				if (dialog != null && dialog.pinned
						&& dialog.folder_id == folder_id
						&& !(dialog instanceof TLRPC.TL_dialogFolder))
					limit++;
			}
		}

		return limit;
	}

	/**
	 * Records id as an extra pin when this folder already holds at least the account's limit of
	 * pinned dialogs. The count covers non-encrypted, non-folder dialogs that are not yet
	 * recorded.
	 */
	public static void pin(int account, long id, boolean optimizedChanged) {
		if (!optimizedChanged
				|| !Settings2.unlimitedPinnedChats.get()
				|| DialogObject.isEncryptedDialog(id)
				|| !isEnabled(account))
			return;

		ChatMessagesMap dialogs = AccountHub.getInstance(account).dialogs;
		TLRPC.Dialog d = (TLRPC.Dialog) dialogs.get(id);

		if (d == null
				|| d.pinned
				|| d instanceof TLRPC.TL_dialogFolder)
			return;

		final int folder_id = d.folder_id;

		if (folder_id != 0 && folder_id != 1)
			return;

		ArrayList pinnedList = getPinnedList(account, folder_id);

		if (pinnedList.contains(id))
			return;

		int count = 0;
		
		for (int i = 0, n = dialogs.size(); i < n; i++) {
			TLRPC.Dialog x = (TLRPC.Dialog) dialogs.valueAt(i);

			if (x != null
					&& !(x instanceof TLRPC.TL_dialogFolder)
					&& x.pinned
					&& x.folder_id == folder_id
					&& !DialogObject.isEncryptedDialog(x.id)
					&& !pinnedList.contains(x.id))
				count++;
		}

		MessagesController hub = AccountHub.getInstance(account);
		AccountInstance accountInstance = AccountInstance.getInstance(account);
		boolean premium = accountInstance.isPremium();
		// Folder 0 uses the main limits and folder 1 the folder limits, each with a premium
		// variant.
		final int limit = folder_id == 0 ? (premium ? hub.maxPinnedPremium : hub.maxPinned)
				: (premium ? hub.maxFolderPinnedPremium : hub.maxFolderPinned);

		if (count >= limit) {
			pinnedList.add(id);
			save(account, folder_id);
		}
	}

	/**
	 * Checks both folders because the dialog may have moved, and saves each list it changed.
	 */
	public static void unpin(int account, long id, boolean optimizedChanged) {
		if (!optimizedChanged || !isEnabled(account))
			return;

		for (int folder_id = 0; folder_id <= 1; ++folder_id)
			if (getPinnedList(account, folder_id).remove(id))
				save(account, folder_id);
	}

	/**
	 * Loads the folder's comma-separated ids on first use, but only if the stored owner equals the
	 * current user; zero, duplicate and unparseable entries are skipped. If the owner differs and
	 * this folder's key exists, all three keys are cleared. A read failure is logged and an empty
	 * list is cached.
	 */
	public static ArrayList getPinnedList(int account, int folder_id) {
		long owner = AccountInstance.getInstance(account).getClientUserId();

		if (pinOwners[account] != owner) {
			pinnedLists[account][0] = null;
			pinnedLists[account][1] = null;
			pinOwners[account] = owner;
		}

		ArrayList list = pinnedLists[account][folder_id];

		if (list == null) {
			list = new ArrayList();

			try {
				SharedPreferences prefs = AccountHub.getInstance(account).preferences;
				
				if (prefs.getLong("zg_pins_owner", 0) == owner) {
					String saved = prefs.getString("zg_pins_extra_" + folder_id, "");
					
					if (!TextUtils.isEmpty(saved)) {
						String[] parts = saved.split(",");

						for (String s : parts) {
							try {
								long id = Long.parseLong(s.trim());
								if (id != 0 && !list.contains(id))
									list.add(id);
							} catch (NumberFormatException ignored) {}
						}
					}
				} else if (prefs.contains("zg_pins_extra_" + folder_id))
					prefs.edit().remove("zg_pins_extra_0").remove("zg_pins_extra_1").remove("zg_pins_owner").apply();
			} catch (Exception e) {
				FileLog.error(e);
			}

			pinnedLists[account][folder_id] = list;
		}

		return list;
	}

	/**
	 * Writes comma-joined ids with the current user as owner, or removes the folder key when the
	 * list is null or empty; the owner key then stays.
	 */
	public static void save(int account, int folder_id) {
		ArrayList list = pinnedLists[account][folder_id];
		try {
			SharedPreferences.Editor editor = AccountHub.getInstance(account).preferences.edit();

			if (list == null || list.isEmpty())
				editor.remove("zg_pins_extra_" + folder_id);
			else {
				editor.putString("zg_pins_extra_" + folder_id, TextUtils.join(",", list));
				editor.putLong("zg_pins_owner", AccountInstance.getInstance(account).getClientUserId());
			}

			editor.apply();
		} catch (Exception e) {
			FileLog.error(e);
		}
	}

	/**
	 * Removes ids whose dialog is known and now in another folder; ids missing from the dialog map
	 * stay. Iterating backwards keeps removals from shifting unvisited indexes.
	 */
	public static boolean removeOtherFolderDialogs(int account, int folder_id, ArrayList dialogIds) {
		MessagesController hub = AccountHub.getInstance(account);
		boolean removed = false;

		for (int i = dialogIds.size() - 1; i >= 0; i--) {
			TLRPC.Dialog dialog = (TLRPC.Dialog) hub.dialogs.get((Long) dialogIds.get(i));
			if (dialog != null && dialog.folder_id != folder_id) {
				dialogIds.remove(i);
				removed = true;
			}
		}

		return removed;
	}

	/**
	 * Gives the recorded dialogs consecutive pinnedNum values just below the lowest other pinned
	 * dialog, in list order with the first highest. Other pinned dialogs shift up when there is no
	 * room. Example: three recorded, others at 2 and 5, gives needed 2, others 4 and 7, recorded
	 * 3, 2, 1; others at 10 give 9, 8, 7. Returns true if any number changed.
	 */
	public static boolean repinDialogs(int account, int folder_id, ArrayList dialogIds) {
		final ChatMessagesMap dialogs = AccountHub.getInstance(account).dialogs;
		HashSet wanted = new HashSet(dialogIds);
		ArrayList pinned = new ArrayList(dialogIds.size());
		
		for (Object o : dialogIds) {
			TLRPC.Dialog dialog = (TLRPC.Dialog) dialogs.get((Long) o);
			if (dialog != null && dialog.folder_id == folder_id && !(dialog instanceof TLRPC.TL_dialogFolder))
				pinned.add(dialog);
		}

		if (pinned.isEmpty())
			return false;

		ArrayList dialogsToUpdate = new ArrayList();
		ArrayList pinUpdates = new ArrayList();
		ArrayList pinnedNums = new ArrayList();

		int minUnpinned = Integer.MAX_VALUE;

		for (int i = 0, n = dialogs.size(); i < n; i++) {
			TLRPC.Dialog dialog = (TLRPC.Dialog) dialogs.valueAt(i);
			
			if (dialog == null)
				continue;
			
			if (dialog instanceof TLRPC.TL_dialogFolder)
				continue;
			
			if (dialog.folder_id == folder_id
					&& dialog.pinned
					&& !wanted.contains(dialog.id)) {
				dialogsToUpdate.add(dialog);
				minUnpinned = Math.min(minUnpinned, dialog.pinnedNum);
			}
		}

		int offset = pinned.size();
		
		if (dialogsToUpdate.isEmpty())
			minUnpinned = offset + 1;

		// Count of recorded dialogs that do not fit in the slots 1 to minUnpinned-1.
		int needed = Math.max(0, offset - (minUnpinned - 1));
		if (needed > 0) {
			for (Object o : dialogsToUpdate) {
				TLRPC.Dialog d = (TLRPC.Dialog) o;

				d.pinnedNum += needed;
				pinUpdates.add(d.id);
				pinnedNums.add(d.pinnedNum);
			}
		}

		int topPinnedNum = minUnpinned + needed - 1;
		for (int i = 0; i < offset; i++) {
			TLRPC.Dialog dialog = (TLRPC.Dialog) pinned.get(i);
			
			int pinnedNum = topPinnedNum - i;
			if (dialog.pinned && dialog.pinnedNum == pinnedNum)
				continue;

			dialog.pinned = true;
			dialog.pinnedNum = pinnedNum;

			pinUpdates.add(dialog.id);
			pinnedNums.add(pinnedNum);
		}

		if (!pinUpdates.isEmpty()) {
			MessagesStorage storage = MessagesStorage.getInstance(account);
			storage.storageQueue.postRunnable(new PinnedDialogsRunnable(
					storage, pinUpdates, pinnedNums, 0));
			
			return true;
		}
		
		return false;
	}

	/**
	 * Prunes each folder's list of moved dialogs, saves if pruned, then renumbers the rest.
	 */
	public static void refresh(int account) {
		if (!isEnabled(account))
			return;

		for (int folder_id = 0; folder_id <= 1; ++folder_id) {
			ArrayList pinnedList = getPinnedList(account, folder_id);
			if (pinnedList.isEmpty())
				continue;
			
			if (removeOtherFolderDialogs(account, folder_id, pinnedList))
				save(account, folder_id);
			
			if (!pinnedList.isEmpty())
				repinDialogs(account, folder_id, pinnedList);
		}
	}

	/**
	 * Out-of-range slots are ignored.
	 */
	public static void reset(int account) {
		if (account < 0 || account >= 4)
			return;
		
		pinnedLists[account][0] = null;
		pinnedLists[account][1] = null;
		pinOwners[account] = 0;
		
		try {
			AccountHub.getInstance(account).preferences.edit()
					.remove("zg_pins_owner")
					.remove("zg_pins_extra_0")
					.remove("zg_pins_extra_1")
					.apply();
		} catch (Exception e) {
			FileLog.error(e);
		}
	}

}
