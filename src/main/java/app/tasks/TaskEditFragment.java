/*
 * Hosts the screen that edits one task, or one queued task operation when taskKey is set, inside a
 * task list snapshot held in the base fragment's state. reloadState copies server content into a
 * TaskDraft and merges later snapshots into it, and the two EditorCells mirror the draft's title
 * and notes. getState turns the draft, the current item and the join status into a numeric mode.
 * That mode decides which rows fillItems builds, whether the done button shows and which path save
 * takes. save first validates, then either submits the change directly or asks the user to settle
 * conflicts, and the saving, pending and finished flags stop repeated submissions and late
 * callbacks.
 */
package app.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import app.dispatch3.AudioBuffer;

import app.animation.listeners.CardClickListener;
import app.animation.listeners.MenuClickHandler;

import app.consent.ApiCodes;
import app.consent.RealtimeOperation;

import app.tasks2.DialogHelper;
import app.tasks2.SchedulePickerDialog;

import autolink.LinkRequest;
import app.autolink.ProAccount;

import app.tasks3.BackgroundTask;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import app.tasks4.TaskContent;
import app.tasks4.InvalidWireValueException;
import app.tasks4.TaskShadowRecord;
import app.tasks4.SyncTask;
import app.tasks4.TasksCloudAccount;
import app.tasks4.QueuedItem;
import app.tasks4.UserAnnotation;
import app.tasks4.OperationKind;
import app.tasks4.ListEntry;
import app.tasks4.TaskEntry;
import app.tasks4.Assignment;
import app.tasks4.TaskSnapshot;
import app.tasks4.ProtocolException;

import app.callback.AndroidUtils;
import app.cleanup.CleanupTask;
import app.completion.ToggleAction;
import app.dates.DueDateCallback;
import app.dialogs.DialogDismissListener;
import app.folders.FolderUtils;
import app.folders.TaskTextUtils;
import app.analytics.AnalyticsEvent;
import app.operations.SessionAction;
import app.premium.PolicyManager;
import app.premium.SecureAction;
import app.tasks.SessionCallback;
import app.dispatch3.ValueUtils;
import app.status.AccountStatusMapper;
import app.support.TaskDialogs;
import app.support.TaskMappingUtils;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.g5_2;
import org.telegram.ui.ActionBar.t1_2;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.t50;

import org.zenlygram.android.R;

/**
 * Most fields are public so that the helper listeners and actions created here, which receive this
 * fragment, can read and change them.
 */
public final class TaskEditFragment extends JoinFragmentBase {
	public boolean creating;
	public TaskDraft draft;
	/**
	 * Becomes true the first time refreshState sees a changed draft and is never cleared in this
	 * class; getState uses it to keep edit mode after the item disappears.
	 */
	public boolean hasChanges;
	/**
	 * The draft's readiness as of the last fillItems pass; refreshState reloads the list only when
	 * the readiness differs from it.
	 */
	public boolean wasReady;
	public boolean finished;
	public boolean saving;
	/**
	 * Set when the delete request is submitted; it blocks a second delete and keeps reloadState
	 * from closing the screen while the item vanishes.
	 */
	public boolean pending;
	public boolean dismissed;
	/**
	 * Tells onFragmentDestroy to post a CleanupTask after the screen closes itself; it is ignored
	 * when a pendingUpdate exists.
	 */
	public boolean closeRequested;
	public boolean noItemSelected;
	public boolean dateDialogShown;
	public boolean updatingText;
	/**
	 * Handed with pendingTime to a SyncTaskRunnable posted from onFragmentDestroy, then cleared so
	 * it is posted only once.
	 */
	public SyncTask pendingUpdate;
	public long pendingTime;
	public DeferredTextAction afterVisible;
	public EditorCell titleField;
	public EditorCell notesField;
	public g5_2 doneButton;
	public String taskKey;
	public boolean isPlaceholder;
	/**
	 * Id of the task this screen targets; the snapshot lookups, the archived record search and
	 * every request sent from here use it.
	 */
	public final String itemId;

	public TaskEditFragment(int accountIndex, String itemId) {
		super(accountIndex);
		this.itemId = itemId;
	}

	/**
	 * Returns one past the highest sortOrder among visible tasks in the given list, so an added or
	 * moved task lands at the end; a null listId matches tasks that have no list. Example: visible
	 * orders 0, 3 and 5 in the list give 6, and an empty list gives -1 + 1 = 0.
	 */
	public static int getNextPosition(TaskSnapshot state, String listId) {
		ArrayList<TaskContent> tasks = new ArrayList<>();
		for (TaskEntry item : (List<TaskEntry>) state.members) {
			if (item.isVisible) {
				tasks.add(item.content);
			}
		}
		int maxOrder = -1;
		for (TaskContent task : tasks) {
			if (Objects.equals(listId, task.listId)) {
				maxOrder = Math.max(maxOrder, task.sortOrder);
			}
		}
		// When the maximum is already Integer.MAX_VALUE it is returned unchanged instead of
		// wrapping to a negative position.
		return maxOrder == Integer.MAX_VALUE ? maxOrder : maxOrder + 1;
	}

	/**
	 * Linear search of the snapshot's queued operation rows by id; it returns null when the
	 * snapshot or key is null or nothing matches.
	 */
	public static ListEntry findRow(TaskSnapshot state, String taskKey) {
		if (state != null && taskKey != null) {
			for (ListEntry operation : (List<ListEntry>) state.links) {
				if (taskKey.equals(operation.id)) {
					return operation;
				}
			}
		}
		return null;
	}

	/**
	 * Appends read-only title, description, list, due date and priority rows for an item.
	 * Description is skipped when empty, and list and priority are added only when showEditable is
	 * true. The trailing ints are row ids that stay the same across rebuilds.
	 */
	public static void addDetailRows(ArrayList rows, TaskSnapshot state, TaskEntry item, boolean showEditable) {
		TaskContent content = item.content;
		rows.add(TitledItemFactory.createItem(LocaleController.N0(2131741437, null),
				FolderUtils.wrapBidi(content.title), 34));
		String details = content.description;
		if (!TextUtils.isEmpty(details)) {
			rows.add(TitledItemFactory.createItem(LocaleController.N0(2131741734, null), details, 35));
		}
		if (showEditable) {
			String listLabel = LocaleController.N0(2131741372, null);
			String listId = content.listId;
			String listValue;
			// A null listId and a listId missing from the snapshot produce different texts; the
			// missing case reuses the list label's own string.
			if (listId == null) {
				listValue = LocaleController.N0(2131741335, null);
			} else {
				QueuedItem list = state != null ? state.findLabel(listId) : null;
				listValue = list != null
						? FolderUtils.wrapBidi(list.label)
						: LocaleController.N0(2131741372, null);
			}
			rows.add(TitledItemFactory.createItem(listLabel, listValue, 36));
		}
		String dueLabel = LocaleController.N0(2131741485, null);
		Long dueAt = content.dueAt;
		rows.add(TitledItemFactory.createItem(dueLabel,
				dueAt != null ? TaskStatusText.formatDate(dueAt.longValue()) : LocaleController.N0(2131741448, null), 37));
		if (showEditable) {
			rows.add(TitledItemFactory.createItem(LocaleController.N0(2131741369, null),
					LocaleController.N0(TaskStatusText.priorityName(content.priority), null), 38));
		}
	}

	/**
	 * Entry point of the done action, and static so that listeners can call it on a fragment. It
	 * only acts in modes 2, 3 and 4. Unchanged drafts close the screen, except in mode 4, which
	 * shows a toast. Invalid title or notes show a message dialog. Mode 4 writes through to the
	 * queued operation. Modes 2 and 3 check for server-side conflicts before applyChanges, or ask
	 * for confirmation when the item is missing or hidden.
	 */
	public static void save(TaskEditFragment f) {
		if (f.finished || f.saving || f.draft == null) {
			return;
		}
		int state = f.getState();
		if (state != 2 && state != 3 && state != 4) {
			return;
		}
		if (f.session == null) {
			f.showToast(2131741282);
			return;
		}
		// rejectIfUnavailable is checked after the session so that a missing session gets its own
		// toast first.
		if (f.rejectIfUnavailable()) {
			return;
		}
		if (!f.draft.hasChanges()) {
			if (state == 4) {
				f.showToast(2131741675);
				return;
			}
			f.finish();
			return;
		}
		TaskDraft draft = f.draft;
		TaskContent task = (TaskContent) draft.base;
		int problem;
		// The labelled block sets problem to one code: 1 for title status 2, 2 for title status 3,
		// 3 for notes that are too long, and 0 otherwise. Only fields that differ from the draft's
		// base are validated.
		check: {
			if (draft.differs(TaskField.TITLE, task)) {
				int titleStatus = TaskTextUtils.validateTitle((String) draft.title).code;
				if (titleStatus == 2) {
					problem = 1;
					break check;
				}
				if (titleStatus == 3) {
					problem = 2;
					break check;
				}
			}
			TaskContent baseTask = (TaskContent) draft.base;
			if (draft.differs(TaskField.NOTES, baseTask)) {
				String notes = (String) draft.notes;
				if (notes != null) {
					Pattern pattern = TaskTextUtils.textPattern;
					// Notes fail when either limit is exceeded: more than 16384 by the length
					// measure or more than 4096 counted units. For example, 5000 units fail even
					// when the length is fine.
					if (TaskTextUtils.lengthInRange(0, notes.length(), notes) > 16384
							|| TaskTextUtils.countUnits(notes) > 4096) {
						problem = 3;
					} else {
						problem = 0;
					}
				} else {
					problem = 0;
				}
			} else {
				problem = 0;
			}
		}
		if (problem != 0) {
			f.hideEditors();
			TaskDialogs.showMessageDialog(
					problem == 2 ? LocaleController.a0(null, null, 2131741462, Integer.valueOf(200))
							: LocaleController.N0(problem == 3 ? 2131741719 : 2131741717, null), f);
			return;
		}

		if (state == 4) {
			TaskSnapshot snapshot = f.state;
			String taskKey = f.taskKey;
			ListEntry link = findRow(snapshot, taskKey);
			// A queued operation can be edited only while its row still exists with status 8;
			// otherwise the edit is rejected with a toast.
			if (snapshot == null || link == null || link.status != 8) {
				f.showToast(2131741723);
				return;
			}
			TaskDraft current = f.draft;
			TaskContent original = (TaskContent) current.base;
			String selectedList = null;
			// For a queued create, a list that no longer exists silently becomes no list, and
			// PolicyManager may stop the save. For a queued edit, a missing list aborts the save
			// with a toast.
			if (f.creating) {
				String list = (String) current.listId;
				if (list != null && snapshot.findLabel(list) != null) {
					selectedList = (String) f.draft.listId;
				}
				if (!PolicyManager.checkAndPresent(f, SecureAction.CREATE_TASK)) {
					return;
				}
			} else {
				selectedList = (String) current.listId;
				if (selectedList != null && snapshot.findLabel(selectedList) == null) {
					f.showToast(2131741723);
					return;
				}
			}
			TaskContent updated;
			try {
				TaskDraft source = f.draft;
				// The task keeps its sortOrder when the list is unchanged; moving to another list
				// appends it there through getNextPosition.
				int nextPosition = Objects.equals(selectedList, original.listId)
						? original.sortOrder : getNextPosition(snapshot, selectedList);
				updated = new TaskContent(selectedList,
						source.getTitle(), source.getNotes(), (Long) source.deadline,
						source.priority, nextPosition,
						(UserAnnotation) source.assignee);
			} catch (IllegalArgumentException e) {
				f.showError(e);
				return;
			}
			// saving is set before submitting so that updateDoneButton disables the button until
			// handleResult clears the flag.
			f.saving = true;
			f.updateDoneButton();
			if (f.creating) {
				TasksCloudAccount session = f.session;
				SessionCallback callback = f.createSessionCallback(
						new ResultHandler(f, taskKey, 0), new ResultCallback3(f, 1));
				session.submitAsync(callback, new SyncTask(updated, null));
				return;
			}
			f.session.applyToOperation(taskKey, f.createSessionCallback(
					new CardClickListener(4, f, updated), new ResultCallback3(f, 1)));
			return;
		}

		TaskEntry item = f.getCurrentItem();
		if (item != null && item.isVisible) {
			TaskDraft contentChanged = f.draft;
			TaskContent originalSnapshot = item.content;
			// Collects fields the user edited (draft differs from its base) where the server copy
			// also moved away from that base and the user's value differs from the server's.
			// Example: base title A, server B, draft C is a conflict; draft B is not, because both
			// sides agree.
			AbstractCollection<TaskField> conflicts = EnumSet.noneOf(TaskField.class);

			for (TaskField field : TaskField.values()) {
				if (contentChanged.differs(field, (TaskContent) contentChanged.base)) {
					TaskContent incomingAfter = (TaskContent) contentChanged.base;
					// The cases follow TaskField declaration order (list, title, notes, due date,
					// priority, annotation). Reordering TaskField breaks this mapping.
					boolean changedOnServer = switch (field.ordinal()) {
						case 0 -> !Objects.equals(incomingAfter.listId, originalSnapshot.listId);
						case 1 -> !incomingAfter.title.equals(originalSnapshot.title);
						case 2 -> !Objects.equals(incomingAfter.description, originalSnapshot.description);
						case 3 -> !Objects.equals(incomingAfter.dueAt, originalSnapshot.dueAt);
						case 4 -> incomingAfter.priority != originalSnapshot.priority;
						default -> !Objects.equals(incomingAfter.annotation, originalSnapshot.annotation);
					};
					// The second check drops fields where the draft already equals the server's
					// current value.
					if (changedOnServer && contentChanged.differs(field, originalSnapshot)) {
						conflicts.add(field);
					}
				}
			}

			// With no conflicts the draft goes straight to applyChanges; otherwise a
			// non-dismissable dialog offers the two DialogActionListener choices.
			if (conflicts.isEmpty()) {
				f.applyChanges();
				return;
			}
			Activity parent = f.getParentActivity();
			if (parent != null) {
				f.hideEditors();
				AlertDialog.Builder confirm = new AlertDialog.Builder(0, parent, f.resourceProvider);
				String title = LocaleController.N0(2131741745, null);
				t1_2 alert = confirm.a;
				alert.R = title;
				alert.I0 = true;
				alert.T = LocaleController.N0(2131741746, null);
				confirm.h(LocaleController.N0(2131752589, null), null);
				confirm.i(LocaleController.N0(2131741757, null), new DialogActionListener(f, 4));
				confirm.k(LocaleController.N0(2131741759, null), new DialogActionListener(f, 5));
				if (f.showDialog(alert) != null) {
					alert.setCanceledOnTouchOutside(false);
				}
			}
		} else {
			Activity parent = f.getParentActivity();
			if (parent != null) {
				f.hideEditors();
				AlertDialog.Builder confirm = new AlertDialog.Builder(0, parent, f.resourceProvider);
				String title = LocaleController.N0(2131741736, null);
				t1_2 alert = confirm.a;
				alert.R = title;
				alert.I0 = true;
				alert.T = LocaleController.N0(2131741737, null);
				confirm.h(LocaleController.N0(2131752589, null), null);
				confirm.i(LocaleController.N0(2131741477, null), new DialogActionListener(f, 1));
				confirm.k(LocaleController.N0(2131741753, null), new DialogActionListener(f, 2));
				if (f.showDialog(alert) != null) {
					alert.setCanceledOnTouchOutside(false);
				}
			}
		}
	}

	/**
	 * Sends the draft as an update to the live item. It aborts when the snapshot, item,
	 * visibility, session or draft is missing, or when rejectIfUnavailable refuses.
	 */
	public final void applyChanges() {
		TaskSnapshot tree = this.state;
		TaskEntry item = getCurrentItem();
		if (tree == null || item == null) {
			return;
		}
		TaskContent content = item.content;
		if (!item.isVisible || session == null || draft == null || rejectIfUnavailable()) {
			return;
		}
		String list = (String) draft.listId;
		// If the chosen list has vanished and the user changed the list, the draft's list is reset
		// to the server's list, the rows refresh and the save stops, so the user can review before
		// saving again.
		if (list != null && tree.findLabel(list) == null) {
			TaskDraft changes = draft;
			TaskContent base = (TaskContent) changes.base;
			if (changes.differs(TaskField.LIST, base)) {
				draft.listId = content.listId;
				refreshState(true);
				showToast(2131741724);
				return;
			}
		}
		TaskContent updated;
		try {
			TaskDraft changes = draft;
			// The next end position in the target list is always computed and passed; buildContent
			// receives it together with the server content.
			updated = changes.buildContent(content, getNextPosition(tree, (String) changes.listId));
		} catch (IllegalArgumentException e) {
			showError(e);
			return;
		}
		saving = true;
		updateDoneButton();
		TasksCloudAccount session = this.session;
		SessionCallback callback = createSessionCallback(new ResultCallback3(this, 0), new ResultCallback3(this, 1));
		session.submitAsync(callback, new SyncTask(itemId, updated, 2));
	}

	/**
	 * Builds the editable rows: title and notes editors, then list, due date, an optional
	 * clear-date row and priority. The int arguments are stable row ids that onItemClick switches
	 * on (12 list, 13 date, 14 clear, 15 priority).
	 */
	public final void buildRows(ArrayList items, TaskSnapshot state) {
		String none = LocaleController.N0(2131741448, null);
		items.add(d31.t(6, LocaleController.N0(2131741437, null)));
		items.add(d31.j(7, titleField));
		items.add(d31.B(8, null));
		items.add(d31.t(9, LocaleController.N0(2131741734, null)));
		items.add(d31.j(10, notesField));
		items.add(d31.B(11, null));
		String listLabel = LocaleController.N0(2131741372, null);
		String listId = (String) draft.listId;
		String listValue;
		if (listId == null) {
			listValue = LocaleController.N0(2131741335, null);
		} else {
			QueuedItem list = state != null ? state.findLabel(listId) : null;
			listValue = list != null
					? FolderUtils.wrapBidi(list.label)
					: LocaleController.N0(2131741372, null);
		}
		items.add(d31.d(12, R.drawable.msg_list, listLabel, listValue));
		String dueLabel = LocaleController.N0(2131741485, null);
		Long deadline = (Long) draft.deadline;
		items.add(d31.d(13, R.drawable.msg_calendar2, dueLabel,
				deadline != null ? TaskStatusText.formatDate(deadline.longValue()) : none));
		// The clear-due-date row (id 14) exists only while the draft has a deadline.
		if ((Long) draft.deadline != null) {
			d31 clearDueDate = d31.c(14, R.drawable.msg_delete, LocaleController.N0(2131741486, null));
			clearDueDate.r = true;
			items.add(clearDueDate);
		}
		AndroidUtils.addItem(items, d31.d(15, R.drawable.msg_stats,
				LocaleController.N0(2131741369, null),
				LocaleController.N0(TaskStatusText.priorityName(draft.priority), null)), 16, null);
	}

	/**
	 * Same mode test as save, but it also requires an unfinished screen and a changed draft.
	 * onBackPressed and canBeginSlide use it to guard unsaved edits.
	 */
	public final boolean canSave() {
		if (finished || draft == null || !draft.hasChanges()) {
			return false;
		}

		int state = getState();
		return state == 2
				|| state == 3
				|| state == 4;
	}

	/**
	 * Only titleField is null-checked; both cells are created together in createView.
	 */
	public final void hideEditors() {
		if (titleField != null) {
			AndroidUtilities.v1(titleField.d);
			AndroidUtilities.v1(notesField.d);
		}
	}

	/**
	 * Only InvalidWireValueException carries a wire value; any other IllegalArgumentException
	 * passes null to TaskStatusText.errorRes.
	 */
	public final void showError(IllegalArgumentException e) {
		hideEditors();
		String key = e instanceof InvalidWireValueException
				? ((InvalidWireValueException) e).wireValue
				: null;
		TaskDialogs.showMessageDialog(
				LocaleController.N0(TaskStatusText.errorRes(key), null), this);
	}

	/**
	 * Editing needs a snapshot and a zero join status; a snapshot with version 1 also has to be
	 * non-empty.
	 */
	public final boolean canEditIn(TaskSnapshot state) {
		return state != null && computeJoinStatus() == 0 && (state.version != 1 || !state.isEmpty());
	}

	/**
	 * Mode codes: 4 queued operation with draft; 5 a join problem without local changes; 2
	 * editable visible item; 3 local changes but item missing or hidden; 6 or 7 hidden item, split
	 * by invitation access state; 8 only an archived record; 1 otherwise. Checks run in that
	 * order, so an item with a join problem but unsaved changes stays in mode 2 or 3.
	 */
	public final int getState() {
		if (taskKey != null) {
			if (draft != null) {
				return 4;
			}
		} else {
			TaskEntry item = getCurrentItem();
			// Relies on the sticky hasChanges flag as well as the draft, so mode 3 persists after
			// edits even when the item goes away.
			boolean hasDraft = draft != null && hasChanges;
			if (!hasDraft && item != null && computeJoinStatus() != 0) {
				return 5;
			}
			if (item != null && item.isVisible && draft != null) {
				return 2;
			}
			if (hasDraft) {
				return 3;
			}
			if (item != null && !item.isVisible) {
				if (TaskMappingUtils.accessState(false, item.invitation) == 2) {
					return 6;
				}
				return 7;
			}
			if (item == null && findRelatedItem() != null) {
				return 8;
			}
		}
		return 1;
	}

	public final void showToast(int string) {
		showInfoTip(LocaleController.N0(string, null));
	}

	/**
	 * Returns the current item only when it exists and is visible; each failure shows its own
	 * toast and returns null, so callers only need a null check.
	 */
	public final TaskEntry requireItem() {
		TaskEntry item = getCurrentItem();
		if (item == null) {
			showToast(2131741723);
			return null;
		}
		if (!item.isVisible) {
			showToast(2131741720);
			return null;
		}
		return item;
	}

	/**
	 * Searches the snapshot's archived records by itemId; getState, reloadState and fillItems use
	 * it when the live item is gone.
	 */
	public final TaskShadowRecord findRelatedItem() {
		TaskSnapshot state = this.state;
		if (state != null) {
			for (TaskShadowRecord link : (List<TaskShadowRecord>) state.archived) {
				if (link.taskId.equals(itemId)) {
					return link;
				}
			}
		}
		return null;
	}

	/**
	 * Completion handler for save requests: it clears saving, re-enables the button and rebuilds
	 * rows. Error code 5 shows a dialog built from error.detail, and every other result, including
	 * a null error, goes to an info tip.
	 */
	public final void handleResult(ProtocolException error) {
		saving = false;
		updateDoneButton();
		enableListLoading();
		if (error != null && error.code == 5) {
			hideEditors();
			TaskDialogs.showMessageDialog(
					LocaleController.N0(TaskStatusText.errorRes(error.detail), null), this);
			return;
		}
		showInfoTip(TaskStatusText.errorText(error));
	}

	/**
	 * Returns null while no snapshot is loaded, which drives most null checks in this class.
	 */
	public final TaskEntry getCurrentItem() {
		TaskSnapshot link = this.state;
		return link != null ? link.findItem(itemId) : null;
	}

	/**
	 * item must be non-null. Returns {vulnerable, shared}. shared stops at the first link for this
	 * item whose type index is one of the listed values; vulnerable is also set by the item's
	 * unsent change.
	 */
	public final boolean[] getWarningFlags(TaskSnapshot state, TaskEntry item) {
		boolean shared = false;
		Iterator<ListEntry> snapshotOperations = state.links.iterator();

		while (snapshotOperations.hasNext()) {
			ListEntry snapshotOperation = snapshotOperations.next();
			if (itemId.equals(snapshotOperation.targetId)) {
				switch (AccountStatusMapper.indexOf(snapshotOperation.status)) {
					case 4, 6, 7, 8, 9, 10, 11 -> shared = true;
				}
				if (shared) {
					break;
				}
			}
		}

		boolean vulnerable = item.reminder != null || shared;
		return new boolean[]{vulnerable, shared};
	}

	/**
	 * The button is shown in modes 2 to 4 and enabled only when no save is running and the
	 * normalized draft title passes TaskTextUtils.isValid; when disabled it is drawn at half
	 * opacity.
	 */
	public final void updateDoneButton() {
		if (doneButton == null) {
			return;
		}
		int state = getState();
		boolean saveVisible = state == 2
				|| state == 3
				|| state == 4;
		doneButton.setVisibility(saveVisible ? View.VISIBLE : View.GONE);
		boolean enabled = saveVisible && !saving
				&& draft != null && TaskTextUtils.isValid(TaskTextUtils.normalize((String) draft.title));
		doneButton.setEnabled(enabled);
		doneButton.setAlpha(enabled ? 1.0F : 0.5F);
	}

	@Override
	public final int getVersion() {
		return 9;
	}

	@Override
	public final void fillItems(ArrayList items, r31 adapter) {
		if (titleField == null) {
			return;
		}
		wasReady = draft != null && draft.hasChanges();
		TaskSnapshot state = this.state;
		TaskEntry item = getCurrentItem();
		switch (AccountStatusMapper.indexOf(getState())) {
			case 1: {
				boolean[] warnings = getWarningFlags(state, item);
				// Kept as an int: the toggle row below stores fresh ^ 1, which is 1 when isFresh
				// is false, and onItemClick's case 20 reads that value back as the requested new
				// isFresh.
				int fresh = item.isFresh ? 1 : 0;
				if (warnings[0]) {
					items.add(TitledItemFactory.createItem(null,
							LocaleController.N0(warnings[1] ? 2131741698 : 2131741643, null), 3));
					AndroidUtils.addItem(items, JoinFragmentBase.createAlert(
							4, R.drawable.msg_info, LocaleController.N0(2131741674, null), false, null), 5, null);
				}
				buildRows(items, state);
				d31 viewToggle = JoinFragmentBase.createAlert(20, R.drawable.msg_select,
						LocaleController.N0(fresh != 0 ? 2131741731 : 2131741741, null), false, null);
				viewToggle.z = fresh ^ 1;
				items.add(viewToggle);
				items.add(d31.B(21, null));
				// The assignee status is computed against server time, so the rows can change
				// between rebuilds without any local edit.
				int status = item.computeState(ProAccount.serverNowSeconds());
				String assigneeId = item.resolveTitle();
				String assignee;
				if (assigneeId != null) {
					assignee = formatAssignee(item, assigneeId);
				} else {
					assignee = null;
				}
				String assigneeText = assignee == null ? LocaleController.N0(2131741448, null)
						: status == 0 ? assignee
						: LocaleController.a0(null, null, 2131741590, assignee, DialogHelper.getTypeTitle(status));
				items.add(d31.t(44, LocaleController.N0(2131741559, null)));
				d31 assigneeRow = d31.d(17, R.drawable.msg_contacts,
						LocaleController.N0(2131741559, null), assigneeText);
				// Replace and resend rows (45 and 46) are offered only when the item is not fresh
				// and the status allows it; remove (18) also appears for status 10.
				assigneeRow.g = fresh == 0 && (status == 0 || ApiCodes.mapCategory(status) != 1 || status == 2);
				items.add(assigneeRow);
				if (status != 0 && fresh == 0) {
					if (ApiCodes.canReplace(status)) {
						items.add(JoinFragmentBase.createAlert(45, R.drawable.msg_replace,
								LocaleController.N0(2131741604, null), false, null));
					} else if (ApiCodes.isFinalState(status)) {
						items.add(JoinFragmentBase.createAlert(46, R.drawable.msg_send,
								LocaleController.N0(status == 10 ? 2131741578 : 2131741580, null), false, null));
					}
				}
				if (status != 0 && (ApiCodes.canReplace(status) || status == 10)) {
					items.add(JoinFragmentBase.createAlert(18, R.drawable.msg_user_remove,
							LocaleController.N0(2131741560, null), true, null));
				}
				String footer;
				if (status == 0) {
					if (fresh != 0) {
						footer = LocaleController.N0(2131741599, null);
					} else {
						footer = null;
					}
				} else {
					// The status passes through two mappings: its index picks a group from 1 to 6,
					// and the group's own index picks the footer text. Some footers embed the
					// assignee name.
					int group;
					switch (AccountStatusMapper.indexOf(status)) {
						case 0:
							group = 1;
							break;
						case 1:
							group = 2;
							break;
						case 2:
							group = 3;
							break;
						case 3:
						case 4:
							group = 4;
							break;
						case 5:
						case 6:
						case 7:
						case 8:
							group = 5;
							break;
						default:
							group = 6;
							break;
					}
					int groupIndex = AccountStatusMapper.indexOf(group);
					if (groupIndex == 1) {
						footer = LocaleController.N0(2131741595, null);
					} else if (groupIndex == 2) {
						footer = LocaleController.a0(null, null, 2131741596, assignee);
					} else if (groupIndex == 3) {
						footer = LocaleController.a0(null, null, 2131741600, assignee);
					} else if (groupIndex == 4) {
						footer = LocaleController.N0(fresh == 0 ? 2131741598 : 2131741599, null);
					} else if (groupIndex == 5) {
						footer = LocaleController.a0(null, null, 2131741597, assignee);
					} else {
						footer = null;
					}
				}
				items.add(d31.B(19, footer));
				AndroidUtils.addItem(items, JoinFragmentBase.createAlert(32, R.drawable.msg_delete,
						LocaleController.N0(2131741739, null), true, null), 33, null);
				return;
			}

			case 2:
				ValueUtils.addLabeledItem(null, 2131741738, 42, items);
				buildRows(items, state);
				return;

			case 3:
				ValueUtils.addLabeledItem(null, 2131741679, 43, items);
				buildRows(items, state);
				return;

			case 4: {
				// A nonzero join status adds one of three messages, chosen by its index, above the
				// read-only details.
				int joinStatus = computeJoinStatus();
				if (joinStatus != 0) {
					int statusIndex = AccountStatusMapper.indexOf(joinStatus);
					ValueUtils.addLabeledItem(null, statusIndex != 1 ? statusIndex != 2 ? 2131741398 : 2131741399 : 2131741265,
							2, items);
				}
				addDetailRows(items, state, item, item.isVisible);
				items.add(d31.B(39, null));
				return;
			}

			case 5: {
				// The owner id comes from the assignment when present; otherwise a fixed fallback
				// string is shown.
				Assignment assignment = item.assignment;
				items.add(d31.t(22,
						LocaleController.a0(null, null, 2131741566,
								assignment != null ? formatInviterName(assignment.ownerId)
										: LocaleController.N0(2131741365, null))));
				addDetailRows(items, state, item, false);
				boolean[] warnings = getWarningFlags(state, item);
				String info = LocaleController.N0(2131741563, null);
				items.add(d31.B(39, warnings[0]
						? LocaleController.N0(warnings[1] ? 2131741698 : 2131741643, null) + "\n\n" + info
						: info));
				int fresh = item.isFresh ? 1 : 0;
				d31 viewToggle = JoinFragmentBase.createAlert(20, R.drawable.msg_select,
						LocaleController.N0(fresh != 0 ? 2131741731 : 2131741741, null), false, null);
				viewToggle.z = fresh ^ 1;
				AndroidUtils.addItem(items, viewToggle, 21, null);
				AndroidUtils.addItem(items, JoinFragmentBase.createAlert(40, R.drawable.msg_leave,
						LocaleController.N0(2131741735, null), true, null), 41, null);
				return;
			}

			case 6:
				ValueUtils.addLabeledItem(null, 2131741771, 1, items);
				return;

			case 7: {
				// With no archived record this case breaks out of the switch and leaves the list
				// empty.
				TaskShadowRecord record = findRelatedItem();
				if (record == null) {
					break;
				}
				items.add(d31.t(22,
						LocaleController.a0(null, null, 2131741566, formatInviterName(record.ownerTgId))));
				items.add(TitledItemFactory.createItem(LocaleController.N0(2131741437, null),
						FolderUtils.wrapBidi(record.title), 34));
				String dueLabel = LocaleController.N0(2131741485, null);
				Long dueAt = record.dueAt;
				items.add(TitledItemFactory.createItem(dueLabel,
						dueAt != null ? TaskStatusText.formatDate(dueAt.longValue()) : LocaleController.N0(2131741448, null),
						37));
				items.add(d31.B(39, LocaleController.N0(2131741643, null)));
				return;
			}

			default: {
				int contextError = getJoinErrorRes();
				// A loaded snapshot with a clean join status overrides any join error with a fixed
				// message; a zero error resource falls back to another fixed one.
				if (state != null && computeJoinStatus() == 0) {
					contextError = 2131741280;
				} else if (contextError == 0) {
					contextError = 2131741282;
				}
				ValueUtils.addLabeledItem(null, contextError, 1, items);
				return;
			}
		}
	}

	@Override
	public final CharSequence getTitle() {
		if (isPlaceholder) {
			return LocaleController.N0(2131741676, null);
		}
		int state = getState();
		return LocaleController.N0(state != 6 && state != 7 && state != 8
				? 2131741725
				: 2131741565, null);
	}

	@Override
	public final void onItemClick(d31 item, View view) {
		if (finished) {
			return;
		}
		int id = item.d;
		if (id == 4) {
			hideEditors();
			presentFragment(new ConflictPage(currentAccount));
			return;
		}
		String itemId = this.itemId;
		switch (id) {
			case 20: {
				boolean newValue = item.z == 1;
				if (session != null && !rejectIfUnavailable()) {
					TaskEntry entry = getCurrentItem();
					if (entry == null) {
						showToast(2131741723);
						return;
					}
					if (TaskMappingUtils.accessState(entry.isVisible, entry.invitation) == 3) {
						showToast(2131741721);
						return;
					}
					// When the item already has the requested value no request is sent; only the
					// rows are rebuilt.
					if (entry.isFresh == newValue) {
						enableListLoading();
						return;
					}
					TasksCloudAccount session = this.session;
					SessionCallback callback = wrapCallback(null);
					session.submitAsync(callback, new ToggleAction(4, itemId, newValue));
				}
				return;
			}

			case 32: {
				// pending is set before submitting, so a second tap does nothing and reloadState
				// does not close the screen while the item disappears.
				if (session != null && !pending && !rejectIfUnavailable() && requireItem() != null) {
					hideEditors();
					pending = true;
					TasksCloudAccount session = this.session;
					SessionCallback callback = new SessionCallback(7, this, session);
					session.submitAsync(callback, new SessionAction(18, session, itemId));
				}
				return;
			}

			case 40: {
				if (session != null && !rejectIfUnavailable()) {
					TaskEntry entry = getCurrentItem();
					if (entry == null) {
						showToast(2131741723);
						return;
					}
					AnalyticsEvent invitation = entry.invitation;
					// Only a hidden item whose invitation access state is 2 gets the confirmation;
					// every other case ends in a toast.
					if (!entry.isVisible && TaskMappingUtils.accessState(false, invitation) == 2) {
						String userId = invitation.recipientTgId;
						showConfirmDialog(LocaleController.N0(2131741699, null),
								LocaleController.N0(2131741700, null),
								LocaleController.N0(2131741735, null), true,
								new DeferredTextAction(this, userId, 0));
						return;
					}
					showToast(2131741721);
				}
				return;
			}

			case 17:
			case 45: {
				if (session != null && !rejectIfUnavailable()) {
					TaskEntry entry = requireItem();
					if (entry != null) {
						if (entry.isFresh) {
							showToast(2131741599);
							return;
						}
						int status = entry.computeState(ProAccount.serverNowSeconds());
						// Fresh items and statuses in category 1, except status 2, cannot be
						// changed here; the same rule decides the assignee row flag in fillItems.
						if (status != 0 && ApiCodes.mapCategory(status) == 1 && status != 2) {
							return;
						}
						hideEditors();
						DialogHelper.showExplainerThen(currentAccount, new DeferredAction(this, 0), this);
					}
				}
				return;
			}

			case 18: {
				if (session != null && !rejectIfUnavailable()) {
					TaskEntry entry = requireItem();
					if (entry == null) {
						return;
					}
					AnalyticsEvent invitation = entry.invitation;
					int status = entry.computeState(ProAccount.serverNowSeconds());
					// Status 10 is handled at once with a RealtimeOperation; other statuses need a
					// replaceable status, an assignee and an invitation whose recipient matches
					// entry.errorMessage before the confirmation dialog opens.
					if (status == 10) {
						TasksCloudAccount session = this.session;
						SessionCallback callback = wrapCallback(null);
						session.submitAsync(callback, new RealtimeOperation(itemId, 10));
						return;
					}
					String assigneeId = entry.resolveTitle();
					if (status != 0 && ApiCodes.canReplace(status) && assigneeId != null) {
						if (invitation != null) {
							String userId = invitation.recipientTgId;
							if (userId.equals(entry.errorMessage)) {
								showConfirmDialog(LocaleController.N0(2131741584, null),
										LocaleController.a0(null, null, 2131741582, formatAssignee(entry, assigneeId)),
										LocaleController.N0(2131741585, null), true,
										new DeferredTextAction(this, userId, 2));
								return;
							}
						}
						showToast(2131741382);
						return;
					}
					showToast(2131741724);
				}
				return;
			}

			case 46: {
				if (session != null && !rejectIfUnavailable()) {
					TaskEntry entry = requireItem();
					if (entry == null) {
						return;
					}
					if (entry.isFresh) {
						showToast(2131741599);
						return;
					}
					int status = entry.computeState(ProAccount.serverNowSeconds());
					if (status != 0 && ApiCodes.isFinalState(status)) {
						hideEditors();
						DialogHelper.showExplainerThen(currentAccount, new DeferredSelection(this, status, 0), this);
						return;
					}
					showToast(2131741724);
				}
				return;
			}

			case 12: {
				TaskSnapshot state = this.state;
				if (draft == null || state == null) {
					return;
				}
				hideEditors();
				t50 popup = t50.H(this, view);
				// The popup starts with the no-list entry, then one entry per list in the
				// snapshot. When the draft's list matched neither, an extra selected entry marks
				// the unknown current value.
				boolean selected = (String) draft.listId == null;
				String none = LocaleController.N0(2131741335, null);
				popup.i(new DeferredAction(this, 2), none, selected);
				boolean found = false;
				if ((String) draft.listId == null) {
					found = true;
				}
				for (QueuedItem todoList : (List<QueuedItem>) state.tasks) {
					String listId = todoList.id;
					boolean current = listId.equals((String) draft.listId);
					found |= current;
					String name = FolderUtils.wrapBidi(todoList.label);
					popup.i(new DeferredTextAction(this, listId, 3), name, current);
				}
				if (!found) {
					String unknown = LocaleController.N0(2131741372, null);
					popup.i(new BackgroundTask(22), unknown, true);
				}
				popup.Z();
				return;
			}

			case 13: {
				Activity activity = getParentActivity();
				// dateDialogShown stops a second picker from opening; it is reset here only when
				// showDialog returns null, so the dismiss listener otherwise owns it.
				if (dateDialogShown || activity == null || draft == null) {
					return;
				}
				hideEditors();
				dateDialogShown = true;
				if (showDialog(new SchedulePickerDialog(activity, resourceProvider,
						(Long) draft.deadline, new DueDateCallback(this, 9)),
						new DialogDismissListener(this, 1)) == null) {
					dateDialogShown = false;
				}
				return;
			}

			case 14:
				if (draft != null) {
					draft.deadline = null;
					refreshState(true);
				}
				return;

			case 15: {
				if (draft == null) {
					return;
				}
				hideEditors();
				t50 popup = t50.H(this, view);
				// Priorities 0 to 4 are listed, and the draft's current value is marked as
				// selected.
				for (int priority = 0; priority <= 4; priority++) {
					boolean selected = draft.priority == priority;
					String label = LocaleController.N0(TaskStatusText.priorityName(priority), null);
					popup.i(new DeferredSelection(this, priority, 1), label, selected);
				}
				popup.Z();
				return;
			}

			default:
				return;
		}
	}

	@Override
	public final boolean canBeginSlide() {
		// Swipe-back is refused while canSave is true, so unsaved edits can only leave through
		// onBackPressed's dialog.
		return !canSave() && super.canBeginSlide();
	}

	@Override
	public final View createView(Context context) {
		titleField = new EditorCell(this, context, LocaleController.N0(2131741437, null), resourceProvider, 0);
		InputFilter[] filters = titleField.d.getFilters();
		// Copies the field's existing filters and appends TextInputFilter instead of replacing
		// them, so the filters already set on the field stay active.
		InputFilter[] extendedFilters = new InputFilter[filters.length + 1];
		System.arraycopy(filters, 0, extendedFilters, 0, filters.length);
		extendedFilters[filters.length] = new TextInputFilter(this, 0);
		titleField.d.setFilters(extendedFilters);
		notesField = new EditorCell(this, context, LocaleController.N0(2131741734, null), resourceProvider, 1);
		notesField.d.setMaxLines(8);
		syncEditorText(true, true);
		View view = super.createView(context);
		simpleActionBar.setActionBarMenuOnItemClick(new MenuClickHandler(this, 1));
		doneButton = simpleActionBar.o()
				.c(1, R.drawable.ic_ab_done, null, null, AndroidUtilities.L(56.0F), LocaleController.N0(2131745947, null));
		updateDoneButton();
		return view;
	}

	@Override
	public final boolean onItemLongClick(d31 item, View view) {
		return false;
	}

	@Override
	public final void reloadState() {
		if (finished) {
			return;
		}
		TaskSnapshot mirror = this.state;
		String taskKey = this.taskKey;
		if (taskKey != null) {
			if (draft == null) {
				if (canEditIn(mirror)) {
					ListEntry record = findRow(mirror, this.taskKey);
					// The draft can only be built from a row with status 8 that resolves to
					// content; otherwise the screen closes and onFragmentDestroy posts cleanup.
					TaskContent task = record != null && record.status == 8
							? JoinFragmentBase.resolveContent(mirror, record) : null;
					if (task == null) {
						closeRequested = true;
						finish();
						return;
					}
					creating = record.kind == OperationKind.TASK_CREATE;
					draft = new TaskDraft(task);
					syncEditorText(true, true);
				}
			} else if (!creating) {
				ListEntry record = findRow(mirror, taskKey);
				if (record != null && record.status == 8) {
					TaskContent current = JoinFragmentBase.resolveContent(mirror, record);
					if (current != null) {
						// merge returns fields that must be pushed back into the editors; only
						// title and notes are re-synced, so text the user typed in untouched
						// fields is left alone.
						AbstractCollection localChanges = draft.merge(current);
						syncEditorText(localChanges.contains(TaskField.TITLE),
								localChanges.contains(TaskField.NOTES));
					}
				}
			}
		} else {
			TaskEntry item = getCurrentItem();
			if (item != null) {
				TaskContent content = item.content;
				boolean editable = item.isVisible;
				noItemSelected = false;
				if (editable) {
					if (draft == null) {
						draft = new TaskDraft(content);
						syncEditorText(true, true);
					} else {
						AbstractCollection localChanges = draft.merge(content);
						syncEditorText(localChanges.contains(TaskField.TITLE),
								localChanges.contains(TaskField.NOTES));
					}
				}
				// Loads the assignee for editable items and the assignment owner for hidden ones.
				ArrayList<String> users = new ArrayList<>();
				if (editable) {
					String userId = item.resolveTitle();
					if (userId != null) {
						users.add(userId);
					}
				} else if (item.assignment != null) {
					users.add(item.assignment.ownerId);
				}
				requestMissingChats(users);
			} else {
				// While a delete is in flight or the screen is dismissed, a missing item is
				// expected, so nothing else runs, including the title refresh.
				if (pending || dismissed) {
					return;
				}
				if (findRelatedItem() != null) {
					noItemSelected = true;
					requestMissingChats((List) Collections.singletonList(
							findRelatedItem().ownerTgId));
				} else {
					// A screen that was showing an archived record closes once that record is gone
					// too; a screen without unsaved changes closes and asks for cleanup. Both
					// checks require canEditIn, so nothing closes before a usable snapshot
					// arrives.
					if (noItemSelected && canEditIn(mirror)) {
						finish();
						return;
					}
					if (canEditIn(mirror) && (draft == null || !hasChanges && !draft.hasChanges())) {
						closeRequested = true;
						finish();
						return;
					}
				}
			}
		}
		updateDoneButton();
		CharSequence newTitle = getTitle();
		if (simpleActionBar != null) {
			simpleActionBar.setTitle(newTitle);
		} else if (actionBar != null) {
			actionBar.setTitle(newTitle);
		}
		enableListLoading();
	}

	@Override
	public final boolean onBackPressed(boolean cancelPressed) {
		if (canSave()) {
			if (cancelPressed) {
				Activity parentActivity = getParentActivity();
				if (parentActivity != null) {
					hideEditors();
					AlertDialog.Builder builder = new AlertDialog.Builder(0, parentActivity, resourceProvider);
					String title = LocaleController.N0(2131741474, null);
					t1_2 alert = builder.a;
					alert.R = title;
					alert.T = LocaleController.N0(2131741475, null);
					builder.h(LocaleController.N0(2131741476, null), new AudioBuffer(14));
					builder.k(LocaleController.N0(2131741477, null), new DialogActionListener(this, 0));
					if (showDialog(alert) != null) {
						alert.setCanceledOnTouchOutside(false);
						alert.i();
					}
				}
			}
			return false;
		}
		return super.onBackPressed(cancelPressed);
	}

	@Override
	public final void onBecomeFullyVisible() {
		super.onBecomeFullyVisible();
		DeferredTextAction action = afterVisible;
		afterVisible = null;
		if (action != null && !destroyed && !finished) {
			action.run();
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (a != null) {
			AndroidUtilities.e3(new DeferredAction(this, 1));
		}
	}

	@Override
	public final boolean onFragmentCreate() {
		if (!super.onFragmentCreate()) {
			return false;
		}
		if (finished) {
			onFragmentDestroy();
			return false;
		}
		return true;
	}

	@Override
	public final void onFragmentDestroy() {
		super.onFragmentDestroy();
		SyncTask update = pendingUpdate;
		pendingUpdate = null;
		if (update != null) {
			long requestedAt = pendingTime;
			AndroidUtilities.e3(new SyncTaskRunnable(update, requestedAt, 0));
			return;
		}
		if (closeRequested) {
			AndroidUtilities.e3(new CleanupTask(4));
		}
	}

	/**
	 * Call after any draft change. Readiness turning true also sets the sticky hasChanges flag;
	 * the rows rebuild when forced or when readiness differs from what the last fillItems saw.
	 */
	public final void refreshState(boolean notifyChanges) {
		boolean ready = draft != null && draft.hasChanges();
		if (ready) {
			hasChanges = true;
		}
		updateDoneButton();
		if (notifyChanges || ready != wasReady) {
			enableListLoading();
		}
	}

	/**
	 * Sends a LinkRequest with the new title. When previous is given it must equal the item's
	 * errorMessage, otherwise the item is treated as changed and only a toast is shown.
	 */
	public final void renameItem(String title, String previous) {
		if (session != null && !rejectIfUnavailable()) {
			TaskEntry item = requireItem();
			if (item != null) {
				if (previous != null && !previous.equals(item.errorMessage)) {
					showToast(2131741724);
					return;
				}
				TasksCloudAccount session = this.session;
				SessionCallback callback = wrapCallback(null);
				session.submitAsync(callback, new LinkRequest(3, itemId, title));
			}
		}
	}

	/**
	 * The annotation's display name is passed as a fallback only when the annotation belongs to
	 * the same user id; otherwise null is passed.
	 */
	public final String formatAssignee(TaskEntry item, String userId) {
		UserAnnotation annotation = item.content.annotation;
		return FolderUtils.wrapBidi(DialogHelper.getUserDisplayName(
				currentAccount, userId, annotation != null
						&& annotation.telegramUserId.equals(userId) ? annotation.displayName : null));
	}

	/**
	 * Copies draft text into the chosen editors and skips any editor whose text already matches.
	 * updatingText is true only while these writes run.
	 */
	public final void syncEditorText(boolean title, boolean notes) {
		if (draft == null || titleField == null) {
			return;
		}
		updatingText = true;
		if (title && !TextUtils.equals(titleField.getText(), (String) draft.title)) {
			titleField.setText((String) draft.title);
		}
		if (notes && !TextUtils.equals(notesField.getText(), (String) draft.notes)) {
			notesField.setText((String) draft.notes);
		}
		updatingText = false;
	}

	/**
	 * Runs once: the finished flag makes repeated calls no-ops, and every other entry point checks
	 * it to ignore late events.
	 */
	public final void finish() {
		if (!finished) {
			finished = true;
			hideEditors();
			removeSelfFromStack();
		}
	}
}
