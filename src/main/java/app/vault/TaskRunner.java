/*
 * Packs many unrelated deferred jobs into one Runnable. Construction stores a kind number and a
 * target object, and run switches on kind, casts target to the type that branch expects and
 * performs one job. Three constructors fix the kind at 4, 5 or 6, and the general one takes it
 * from the caller. A kind paired with a target of the wrong type therefore throws
 * ClassCastException only when run executes. The jobs include an AccountCache sweep of pending
 * entries, the chat-lock prompt queue, audio-session and player updates, teardown of stale
 * cloud-task accounts and simple redraws. Several jobs re-post themselves through
 * AndroidUtilities.f3 with a delay.
 */
package app.vault;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.google.android.gms.internal.cast.w5_2;

import e2.i0_2;

import app.tasks3.ActionTask;

import app.delegate.h0_2;
import app.delegate.l1_2;
import app.delegate.q0_2;

import app.chatlock.ChatLockDialogs;
import app.chatlock.ChatLockGate;
import app.chatlock.ContentRestrictionManager;
import app.chatlock.LockSession;
import app.chatlock.PasscodeSettingsFragment;
import app.chatlock.PasscodeView;
import app.chatlock.RequestQueue;
import app.chatlock.WeakToggleListener;

import app.actions.ActionHandler;
import app.actions2.RowHint;
import app.cloud.DatabaseKey;
import app.migration.CallbackDispatcher;
import app.overlay.OverlayController;
import app.passcode.PasscodeDialog;

import app.tasks4.DatabaseSchema;
import app.tasks4.ProtocolException;
import app.tasks4.SessionTask;
import app.tasks4.ResultCallback2;
import app.tasks4.TasksCloudAccount;
import app.tasks4.WebSocketConnection;
import app.tasks4.WebSocketFrames;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import app.widgets.AutolinkAttempt;
import app.widgets.BadgeDrawable;
import app.widgets.IconDrawable;
import app.widgets.OverlayView;
import app.widgets.RefreshController;
import app.widgets.SensorListener;
import app.widgets.TickerController;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.hy;
import org.telegram.messenger.p0_2;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.INavigationLayout;
import org.telegram.ui.Components.os0;
import org.telegram.ui.Components.w31;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.PhotoViewer;
import org.telegram.ui.ProfileActivity;

import app.support.c7_2;

public final class TaskRunner implements Runnable {
	/**
	 * Chooses the branch in run. Values outside 0 to 28 fall to the default branch.
	 */
	public final int kind;
	/**
	 * The object the chosen branch casts and acts on. Its required type depends on kind.
	 */
	public final Object target;

	/**
	 * Kind 4. The texture argument is not stored, and run reaches the player through the
	 * listener's field a.
	 */
	public TaskRunner(i2.b0_2 listener, SurfaceTexture texture) {
		this.kind = 4;
		this.target = listener;
	}

	/**
	 * Kind 5. The int argument is not stored.
	 */
	public TaskRunner(q0_2 player, int n) {
		this.kind = 5;
		this.target = player;
	}

	/**
	 * Kind 6. Only message is kept, and the player argument is not stored.
	 */
	public TaskRunner(q0_2 player, l1_2 message) {
		this.kind = 6;
		this.target = message;
	}

	/**
	 * General form. The caller must pair n with a target of the type that branch casts to.
	 */
	public TaskRunner(Object object, int n) {
		this.kind = n;
		this.target = object;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				((RowHint) this.target).invoke(false);
				return;
			}
			case 1: {
				ActionTask task = (ActionTask) this.target;
				VaultExecutor.executor.execute(task);
				return;
			}
			case 2: {
				// Each pending entry is either kept for a later pass or removed through
				// removeAndDispatch with a code. The codes are 6 for no matching account or an
				// inactive vault, 4 for never seen within 60 s, 3 for off screen for 2 s or a
				// failure, and 2 for past the idle timeout. scheduled is cleared first so the end
				// of the pass can reschedule.
				AccountCache cache = (AccountCache) this.target;
				cache.scheduled = false;
				long elapsedRealtime = SystemClock.elapsedRealtime();
				// The loop runs over a copy, so removals from cache.pending during it cannot
				// disturb iteration.
				ArrayList list = new ArrayList<>(cache.pending.values());
				int size = list.size();
				for (int i = 0; i < size; i++) {
					EventParams params = (EventParams) list.get(i);
					try {
						int account = -1;
						long accountId = params.accountId;
						if (accountId != 0L) {
							// Looks for the account id among slots 0 to 3 whose config p() is true
							// and whose e() equals it. An id of 0, or no match, leaves account at
							// -1.
							for (int index = 0; index < 4; index++) {
								UserConfig config = UserConfig.i(index);
								if (config.p() && config.e() == accountId) {
									account = index;
									break;
								}
							}
						}
						if (account < 0 || !SecretVault.vaultActive) {
							cache.removeAndDispatch(6, params.accountId);
							continue;
						}
						INavigationLayout[] layouts;
						LaunchActivity activity = LaunchActivity.instance;
						if (activity == null) {
							layouts = new INavigationLayout[0];
						} else {
							// Searches the three navigation stacks of the launch activity. Null
							// layouts and null stacks are skipped, and without an activity nothing
							// is found.
							layouts = new INavigationLayout[] {activity.K(), activity.o0, activity.n0};
						}
						boolean onScreen = false;
						search:
						for (INavigationLayout layout : layouts) {
							if (layout != null) {
								List fragmentStack = layout.getFragmentStack();
								if (fragmentStack != null) {
									for (int j = 0; j < fragmentStack.size(); j++) {
										if (AccountCache.isSessionFragment(account, (BaseFragment) fragmentStack.get(j))) {
											onScreen = true;
											break search;
										}
									}
								}
							}
						}
						// For example, an entry last seen at t=10000 ms is dropped with code 3 by
						// the first pass at or after 12000 that no longer finds it. An entry never
						// seen is dropped with code 4 once 60000 ms have passed since createdAt.
						if (onScreen) {
							params.visible = true;
							params.lastSeen = elapsedRealtime;
						} else if (params.visible) {
							if (elapsedRealtime - params.lastSeen >= 2000L) {
								cache.removeAndDispatch(3, params.accountId);
								continue;
							}
						} else if (elapsedRealtime - params.createdAt >= 60000L) {
							cache.removeAndDispatch(4, params.accountId);
							continue;
						}
						// Surviving entries stay pending while the last touch is under 300000 ms
						// old.
						if (elapsedRealtime - AccountCache.lastTouchTime < 300000L) {
							continue;
						}
						// Past that timeout, an entry is still kept while the photo viewer check
						// passes. It is also kept while this account has a playing message whose
						// H() is false and whose id SecretVault.isHidden reports as hidden.
						try {
							if (PhotoViewer.A1() && PhotoViewer.p1().P1()) {
								continue;
							}
							MediaController controller = MediaController.B();
							MessageObject playing = controller.u0;
							if (playing != null && playing.I1 == account && !controller.H()
									&& SecretVault.isHidden(account, MessageObject.B0(playing.k))) {
								continue;
							}
						} catch (Throwable ignored) {
							// media state is only a hint; fall through to the timeout
						}
						// Reached only when no check above kept or removed the entry.
						cache.removeAndDispatch(2, params.accountId);
					} catch (Throwable e) {
						// A failure on one entry removes it with code 3 and the sweep goes on with
						// the rest.
						FileLog.g(e);
						cache.removeAndDispatch(3, params.accountId);
					}
				}
				// Re-posts flushTask after 1000 ms while entries remain. The flag check prevents a
				// second post if something set scheduled during the pass.
				if (!cache.scheduled && !cache.pending.isEmpty()) {
					cache.scheduled = true;
					AndroidUtilities.f3(cache.flushTask, 1000L);
				}
				return;
			}
			case 3: {
				h0_2 player = (h0_2) this.target;
				e2.c_2 sessionState = player.C;
				Context context = player.e;
				// A returned -1 is stored as 0, so the comparison below always uses a non-negative
				// id.
				int generateAudioSessionId = c2.i_2.e(context).generateAudioSessionId();
				if (generateAudioSessionId == -1) {
					generateAudioSessionId = 0;
				}
				Looper looper = Looper.myLooper();
				Object current;
				// Reads the current id from f_3 when called on the looper of handler d. Otherwise
				// it passes the comparison with handler c's looper to c7_2.p and reads g.
				if (looper == ((i0_2) sessionState.d).a.getLooper()) {
					current = sessionState.f_3;
				} else {
					c7_2.p(looper == ((i0_2) sessionState.c).a.getLooper());
					current = sessionState.g;
				}
				// Only a changed id is stored in g and posted to handler d, and only while d's
				// thread is alive. The id is then passed to r1 for targets 1 and 2 with message
				// 10.
				if (((Integer) current).intValue() != generateAudioSessionId) {
					Integer integer = generateAudioSessionId;
					sessionState.g = integer;
					e2.b_2 update = new e2.b_2(sessionState, integer, 0);
					i0_2 handler = (i0_2) sessionState.d;
					if (handler.a.getLooper().getThread().isAlive()) {
						handler.d(update);
					}
					player.r1(1, 10, generateAudioSessionId);
					player.r1(2, 10, generateAudioSessionId);
				}
				return;
			}
			case 4: {
				h0_2 player = ((i2.b0_2) this.target).a;
				player.v1(null);
				player.n1(0, 0);
				return;
			}
			case 5: {
				j2.d collector = ((q0_2) this.target).M;
				collector.V(collector.Q(), 1034, new i2.a0_2(18));
				return;
			}
			case 6: {
				l1_2 message = (l1_2) this.target;
				try {
					if (false) {
						throw (i2.l_2) null;
					}
					// Any i2.l_2 raised while delivering is logged and rethrown wrapped in a
					// RuntimeException.
					q0_2.g(message);
					return;
				} catch (i2.l_2 e) {
					e2.a_2.d("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
					throw new RuntimeException(e);
				}
			}
			case 7: {
				OverlayController controller = (OverlayController) this.target;
				os0 overlay = controller.overlay;
				if (overlay != null && controller.overlayId != -1) {
					overlay.a();
				}
				return;
			}
			case 8: {
				((PasscodeDialog) this.target).dismiss();
				return;
			}
			case 9: {
				w31 layout = ((PasscodeSettingsFragment) this.target).a;
				if (layout != null) {
					layout.f3.O(true);
				}
				return;
			}
			case 10: {
				View view = (PasscodeView) this.target;
				// 8 is View.GONE. Alpha is reset to 1 so the view is fully opaque when shown
				// again.
				view.setVisibility(8);
				view.setAlpha(1.0f);
				return;
			}
			case 11: {
				((CallbackDispatcher) this.target).onState(2);
				return;
			}
			case 12: {
				((ChatLockGate) this.target).closeFragment();
				return;
			}
			case 13: {
				// The profile is held weakly. A collected, finished or view-less activity is
				// skipped, and a failure in F5 is only logged.
				ProfileActivity activity = (ProfileActivity) ((WeakToggleListener) this.target).activityRef.get();
				if (activity != null && !activity.isFinished && activity.fragmentView != null) {
					try {
						activity.F5(false, false);
					} catch (Throwable e) {
						FileLog.g(e);
					}
				}
				return;
			}
			case 14: {
				// Drives the active chat-lock session. After 30000 ms, or once its fragment or
				// activity is gone, the session finishes with code 2. If access is already granted
				// it finishes with code 0. Otherwise a sheet is created when conditions allow, or
				// the check retries in 250 ms. On every finish, active is cleared before
				// dispatchNext so the next session can become active.
				RequestQueue queue = (RequestQueue) this.target;
				TaskRunner retry = (TaskRunner) queue.retryTask;
				LockSession session = (LockSession) queue.active;
				// A null or done session ends the task. done is set once a sheet creation starts.
				if (session != null && !session.done) {
					long elapsedRealtime = SystemClock.elapsedRealtime();
					BaseFragment fragment = (BaseFragment) session.fragment.get();
					Activity parentActivity;
					if (fragment != null) {
						parentActivity = fragment.getParentActivity();
					} else {
						parentActivity = null;
					}
					if (elapsedRealtime - session.startTime <= 30000L && fragment != null && !fragment.isFinished
							&& parentActivity != null && !parentActivity.isFinishing()) {
						if (queue.restrictions.checkAccess(session.type, session.dialogId)) {
							queue.active = null;
							RequestQueue.finishSession(session, 0);
							queue.dispatchNext();
						} else {
							// While the fragment is paused, hy.C is true, or p0_2.f exists with a
							// at 0 or below, no sheet is created and the check repeats after 250
							// ms.
							if (!fragment.isPaused() && !hy.C) {
								p0_2 state = p0_2.f;
								if (state == null || state.a > 0) {
									// keep a minimum gap between two prompts
									long delay = queue.lastShownTime + 350L - elapsedRealtime;
									// For example, last shown at 1000 with now at 1200 gives a
									// delay of 150, so the task re-posts itself for 150 ms instead
									// of prompting.
									if (delay > 0L) {
										AndroidUtilities.f3(retry, delay);
										return;
									}
									// Marked before creation, so any later run of this task
									// returns at the session check.
									session.done = true;
									PasscodeDialog dialog;
									try {
										dialog = ChatLockDialogs.createChatLockSheet(parentActivity, fragment, session.type, session.dialogId,
												new CallbackDispatcher(10, queue, session));
									} catch (Throwable e) {
										// A throw or a null sheet finishes the session with code 2
										// and moves the queue on, so one failed prompt does not
										// stall it.
										FileLog.g(e);
										queue.active = null;
										RequestQueue.finishSession(session, 2);
										queue.dispatchNext();
										return;
									}
									if (dialog == null) {
										queue.active = null;
										RequestQueue.finishSession(session, 2);
										queue.dispatchNext();
										return;
									}
									// The session stays as queue.active, and this branch does not
									// call dispatchNext.
									session.task = dialog;
									return;
								}
							}
							AndroidUtilities.f3(retry, 250L);
						}
					} else {
						queue.active = null;
						RequestQueue.finishSession(session, 2);
						queue.dispatchNext();
					}
				}
				return;
			}
			case 15: {
				j2.d collector = (j2.d) this.target;
				collector.V(collector.Q(), 1028, new i2.a0_2(26));
				collector.f.d();
				return;
			}
			case 16: {
				w5_2 store = (w5_2) this.target;
				// Writes each deque entry followed by the separator store.b under key store.c. For
				// example, entries "a" and "b" with separator "," give "a,b,". Writers that also
				// lock the deque cannot change it during the join.
				synchronized ((ArrayDeque) store.d_2) {
					SharedPreferences.Editor editor = ((SharedPreferences) store.a).edit();
					String key = (String) store.c;
					StringBuilder builder = new StringBuilder();
					for (String entry : (ArrayDeque<String>) store.d_2) {
						builder.append(entry);
						builder.append((String) store.b);
					}
					editor.putString(key, builder.toString()).apply();
					return;
				}
			}
			case 17: {
				ja.d0_2 request = (ja.d0_2) this.target;
				Log.w("FirebaseMessaging",
						"Service took too long to process intent: " + request.a.getAction() + " finishing.");
				// trySetResult leaves a task that is already complete unchanged, so this timeout
				// is harmless when the work finished first.
				request.b.trySetResult(null);
				return;
			}
			case 18: {
				// The target set holds the account ids still in use. Ids parsed from database file
				// names count as stale only when they are positive and not in that set.
				HashSet activeIds = (HashSet) this.target;
				ArrayList ids = new ArrayList<>();
				String[] databases = ApplicationLoader.applicationContext.databaseList();
				if (databases != null) {
					for (String database : databases) {
						// File names that do not parse after stripping the suffix are skipped.
						DatabaseKey databaseKey = DatabaseSchema.parseDatabaseFileName(TasksCloudAccount.stripSuffix(database));
						if (databaseKey != null) {
							ids.add(Long.valueOf(databaseKey.accountId));
						}
					}
				}
				HashSet staleIds = new HashSet<>();
				int size = ids.size();
				for (int i = 0; i < size; i++) {
					Long id = (Long) ids.get(i);
					if (id != null && id > 0L && !activeIds.contains(id)) {
						staleIds.add(id);
					}
				}
				HashSet pendingCleanups = new HashSet<>();
				// Keys take the form cleanup_<id>, and substring(8) removes the eight-character
				// prefix, so "cleanup_42" gives 42. Unparsable suffixes are skipped, and a
				// RuntimeException while reading drops this source. These ids are added even when
				// they are in the active set.
				try {
					for (String key : ApplicationLoader.applicationContext.getSharedPreferences("zenly_tasks_cloud.v2", 0)
							.getAll().keySet()) {
						if (!key.startsWith("cleanup_")) {
							continue;
						}
						try {
							pendingCleanups.add(Long.parseLong(key.substring(8)));
						} catch (NumberFormatException ignored) {
						}
					}
				} catch (RuntimeException ignored) {
				}
				for (Long id : (HashSet<Long>) pendingCleanups) {
					if (id != null && id > 0L) {
						staleIds.add(id);
					}
				}
				// For each stale id, its coordinator entry is removed and each matching account is
				// marked closed and gets a SessionTask(1, account) handed to AndroidUtilities.e3.
				// cleanupInstances then runs once for that id's whole list.
				for (Long id : (HashSet<Long>) staleIds) {
					long accountId = id;
					ArrayList accounts = TasksCloudAccount.collectByTelegramId(accountId);
					TasksCloudAccount.cleanupCoordinator.remove(accountId);
					int count = accounts.size();
					for (int i = 0; i < count; i++) {
						TasksCloudAccount account = (TasksCloudAccount) accounts.get(i);
						account.closed = true;
						AndroidUtilities.e3(new SessionTask(1, account));
					}
					TasksCloudAccount.cleanupInstances(accounts, accountId);
				}
				return;
			}
			case 19: {
				((ActionHandler) this.target).onResult(-1, new ProtocolException(1, null));
				return;
			}
			case 20: {
				((ResultCallback2) this.target).onResult(null, new ProtocolException(6, null));
				return;
			}
			case 21: {
				WebSocketConnection connection = (WebSocketConnection) this.target;
				try {
					// close frame (opcode 8) with status code 1001, masked with a fresh key
					byte[] payload = {(byte) 3, (byte) 1001};
					Random random = connection.random;
					byte[] mask = new byte[4];
					random.nextBytes(mask);
					// An IOException from writing is ignored, so closing a broken connection fails
					// silently.
					connection.writeBytes(WebSocketFrames.encodeFrame(payload, 8, mask));
				} catch (IOException ignored) {
				}
				return;
			}
			case 22: {
				((BadgeDrawable) this.target).invalidateSelf();
				return;
			}
			case 23: {
				((IconDrawable) this.target).invalidateSelf();
				return;
			}
			case 24: {
				((AutolinkAttempt) this.target).start();
				return;
			}
			case 25: {
				((RefreshController) this.target).refresh();
				return;
			}
			// Kinds 25 and 26 run the same refresh.
			case 26: {
				((RefreshController) this.target).refresh();
				return;
			}
			case 27: {
				((SensorListener) this.target).update();
				return;
			}
			case 28: {
				((TickerController) this.target).tick();
				return;
			}
			default: {
				((OverlayView) this.target).invalidate();
				return;
			}
		}
	}
}
