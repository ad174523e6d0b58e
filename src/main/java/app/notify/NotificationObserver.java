/*
 * Reacts to notifications, with the action picked by the type given at construction. Each call to
 * didReceivedNotification switches on type first and then filters by notification id and argument
 * shape. Types cover update blocking, join requests, consent and migration refreshes, moving chat
 * locks to supergroups, logging, pinned dialogs, cache clearing, lock and policy resets, and
 * unread reminders. Types 7 and 8 work together: type 8 posts id 1514605570 when consent state
 * changes, and type 7 schedules a vault refresh on that id. Type 9 ignores every event.
 */
package app.notify;

import android.content.SharedPreferences;

import app.account.VaultUtil;
import app.chatjoin.ChatJoinRequestHider;
import app.chatlock.ChatLockStore;
import app.consent.ConsentManager2;
import app.consent.ConsentSync;
import app.history.ChatHistoryActions;
import app.migration.MigrationRegistry;
import app.passcode.ZgLockManager;
import app.passcode.LockThrottle;
import app.premium.PolicyManager;
import app.settings.Settings2;
import app.support.UpdateGate;

import blocking.BlockState;

import dialogs.PinnedDialogs;

import java.util.Arrays;

import license.verify.JwtVerifier;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.NotificationsController;
import org.telegram.messenger.r0_2;
import org.telegram.messenger.rr;
import org.telegram.messenger.vo;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.wr;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Wallet.BiometricCallback;

public final class NotificationObserver implements rr {
	/**
	 * Fixed for the observer's lifetime.
	 */
	public final int type;

	public NotificationObserver(int type) {
		this.type = type;
	}

	/**
	 * owner is accepted but not stored, so this behaves exactly like the one-argument constructor.
	 */
	public NotificationObserver(Object owner, int type) {
		this.type = type;
	}

	@Override
	public final void didReceivedNotification(int id, int account, Object[] args) {
		switch (this.type) {
			case 0: {
				UpdateGate.showUpdateBlock();
				return;
			}
			case 1: {
				// Requires id 30, a ChatFull first argument and the auto-accept setting on; join
				// requests are hidden only when some are pending.
				if (id == 30
						&& args.length >= 1
						&& args[0] instanceof TLRPC.ChatFull
						&& Settings2.autoAcceptRequests.isEnabled()) {
					final TLRPC.ChatFull chatFull = (TLRPC.ChatFull) args[0];
					if (chatFull.requests_pending > 0)
						ChatJoinRequestHider.hideAllJoinRequests(account, chatFull.id);
				}
				return;
			}
			case 2: {
				if (id == wr.consentStateChanged) {
					if (args.length > 0 && args[0] instanceof Integer) {
						ConsentSync.resetSlot((Integer) args[0]);
					}
				} else if (id == wr.dialogsNeedReload
						|| id == 308
						|| id == wr.proStateChanged) {
					ConsentSync.markPending(account);
				}
				return;
			}
			case 3: {
				if (id == wr.consentStateChanged
						&& args.length > 0
						&& args[0] instanceof Integer) {
					ConsentManager2.onAccountChanged((int) args[0]);
				}
				return;
			}
			case 4: {
				if (id == wr.consentStateChanged) {
					// A consent change refreshes accounts 0 to 3 with mode 0, ignoring the account
					// it arrived on.
					for (int anyAccount = 0; anyAccount < 4; anyAccount++)
						MigrationRegistry.refresh(anyAccount, 0, false);
				} else if (id == wr.W5) {
					MigrationRegistry.refresh(account, 4, true);
				} else if (id == wr.proStateChanged) {
					MigrationRegistry.refresh(account, 6, false);
				} else if (id == wr.connectionStateChanged
						&& ConnectionsManager.getInstance(account).getConnectionState() == 3) {
					MigrationRegistry.refresh(account, 3, false);
				}
				return;
			}
			case 5: {
				if (id == wr.updateInterfaces
						&& args.length > 0
						&& args[0] instanceof Integer) {
					final int flags = (Integer) args[0];
					final int mask = vo.C8;
					// Runs only when bit 0x2000 is set in the interface-update flags and at least
					// one chat is locked.
					if ((flags & 0x2000) != 0 && ChatLockStore.getLockedIds().length != 0) {
						final MessagesController controller = vo.r1(account);
						// Iterates over a copy, because the stored id array may be replaced inside
						// the loop.
						final long[] lockedIds = ChatLockStore.getLockedIds().clone();
						for (final long did : lockedIds) {
							// Only negative ids are considered; the chat is looked up under the
							// positive value -did.
							if (did >= 0)
								continue;
							final TLRPC.Chat chat = controller.K0(-did);
							if (chat == null
									|| chat.migrated_to == null
									|| chat.migrated_to.channel_id == 0)
								continue;
							// Carry the lock of a migrated group over to its supergroup.
							final long superId = -chat.migrated_to.channel_id;
							if (ChatLockStore.isLocked(superId)
									|| did == superId)
								continue;
							if (!ChatLockStore.isLocked(did))
								continue;
							if (ChatLockStore.isLocked(superId))
								continue;

							final SharedPreferences prefs = ChatLockStore.getPrefs();
							// The lock is transferred only when the old chat has a stored rec_
							// entry; its value is copied to the supergroup's key.
							final String pin = prefs.getString("rec_" + did, null);
							if (pin != null) {
								final String type = prefs.getString("meta_" + did, null);
								synchronized (ChatLockStore.LOCK) {
									long[] current = ChatLockStore.getLockedIds();
									// Arrays.binarySearch needs the array sorted, so the new id is
									// appended and the array re-sorted. For example, [-300, -100]
									// with -200 added becomes [-300, -200, -100].
									if (Arrays.binarySearch(current, superId) < 0) {
										final long[] expanded = Arrays.copyOf(current, current.length + 1);
										expanded[current.length] = superId;
										Arrays.sort(expanded);
										current = expanded;
									}

									final SharedPreferences.Editor e = prefs.edit()
											.putString("rec_" + superId, pin)
											.putString("locked", ChatLockStore.encodeIds(current));
									if (type != null)
										e.putString("meta_" + superId, LockThrottle.buildMeta(LockThrottle.typeFromMeta(type), false));
									// commit is synchronous; if it fails, the cached array stays
									// unchanged and no change is announced for this id.
									if (!e.commit())
										continue;
									ChatLockStore.sLockedIds = current;
								}
								// The listeners hear about the new lock outside the synchronized
								// block, with an empty removed list.
								ChatLockStore.notifyLockChanged(new long[]{superId}, new long[]{});
							}
						}
					}
				}
				return;
			}
			case 6: {
				if (id == wr.consentStateChanged) {
					if (args.length > 0 && args[0] instanceof Integer) {
						JwtVerifier.logSlotState((int) args[0], "consent");
					}
				} else if (id == wr.proStateChanged) {
					JwtVerifier.logSlotState(account, "link");
				} else if (id == wr.W5) {
					JwtVerifier.logSlotState(account, "customer");
				} else if (id == wr.migrationStateChanged) {
					JwtVerifier.logSlotState(account, "tasks");
				}
				return;
			}
			case 7: {
				// This id is the one that type 8 posts after a consent change.
				if (id == 1514605570)
					VaultUtil.scheduleRefresh();
				return;
			}
			case 8: {
				if (id == wr.consentStateChanged)
					wr.e().k(1514605570);
				return;
			}
			case 9:
				return;
			case 10: {
				// Skips the event when a non-zero number is passed second. Otherwise it removes
				// the dialog from the pinned lists of folders 0 and 1, saving only a list that
				// actually changed.
				if (id == 113) {
					if (args.length > 1
							&& args[1] instanceof Number
							&& ((Number) args[1]).longValue() != 0)
						return;
					if (args.length < 1
							|| !(args[0] instanceof Long)
							|| !PinnedDialogs.isEnabled(account)) return;
					final Long removedDid = (Long) args[0];
					for (int folderId = 0; folderId <= 1; folderId++) {
						if (PinnedDialogs.getPinnedList(account, folderId).remove(removedDid))
							PinnedDialogs.save(account, folderId);
					}
				} else if (id == wr.dialogsNeedReload)
					PinnedDialogs.refresh(account);
				return;
			}
			case 11: {
				if (id == 303
						|| id == 322)
					ChatHistoryActions.clearAccountCache(account);
				return;
			}
			case 12: {
				// The stored biometric callback is passed to AndroidUtilities.r and then cleared,
				// so a later event finds nothing left to handle.
				if (id == wr.lockStateChanged && !r0_2.w) {
					final BiometricCallback cb = ZgLockManager.biometricCallback;
					if (cb != null) {
						AndroidUtilities.r(cb);
						ZgLockManager.biometricCallback = null;
					}
					ZgLockManager.lastCancelTime = 0;
					ZgLockManager.cancelAuth(2);
				}
				return;
			}
			case 13: {
				// Runs on any notification id: the check time is zeroed and walletCache is passed
				// first to r and then to e3.
				PolicyManager.lastCheckTime = 0;
				final Runnable walletCache = PolicyManager.walletCache;
				AndroidUtilities.r(walletCache);
				AndroidUtilities.e3(walletCache);
				return;
			}
			default: {
				// Reached for type values above 13 or below 0.
				if (id == 283
						&& args.length >= 1
						&& args[0] instanceof Integer
						&& Settings2.unreadReminderEnabled.isEnabled()) {
					final int flags2 = (Integer) args[0];
					// Values outside 0 to 3 are dropped before the controller is looked up.
					if (flags2 >= 0
							&& flags2 < 4
							&& NotificationsController.getInstance(flags2).total_unread_count <= 0)
						BlockState.update(flags2, true);
				}
			}
		}
	}

	private void ignoreEvent(int id, int account, Object[] args) {
	}
}
