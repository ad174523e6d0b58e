/*
 * Builds and drives a screen that lists the pending task and list operations held in the loaded
 * TaskSnapshot, and handles taps on the ways to resolve them. reloadState fills titleMap and
 * refreshes the retry menu item. fillItems then walks the snapshot's links and calls addTaskRow
 * for each entry it shows; addTaskRow picks a status line and asks resolveActions which choices to
 * offer. Each action row carries a TargetKey holding the choice ordinal and the entry id.
 * onItemClick reads that key back, and findTaskFor re-runs resolveActions so that a choice is
 * carried out only if the current snapshot still offers it.
 */
package app.tasks;

import android.content.Context;
import android.view.View;

import app.animation.listeners.MenuClickListener;

import app.consent.NoticeDeleter;
import app.consent.RealtimeOperation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.tasks4.ActionInfo;
import app.tasks4.ListCreate;
import app.tasks4.ListEntry;
import app.tasks4.ListUpdateMutation;
import app.tasks4.Operation;
import app.tasks4.OperationKind;
import app.tasks4.QueuedItem;
import app.tasks4.TaskCreateOperation;
import app.tasks4.TaskEntry;
import app.tasks4.TaskField;
import app.tasks4.TaskPatch;
import app.tasks4.TaskShadowRecord;
import app.tasks4.TaskSnapshot;
import app.tasks4.TaskUpdate;
import app.tasks4.TasksCloudAccount;
import app.tasks4.TimestampedCount;

import app.folders.FolderUtils;


import app.premium.PolicyManager;
import app.premium.SecureAction;

import app.callback.AndroidUtils;

import app.status.AccountStatusMapper;

import app.support.TextInputDialog;
import app.dispatch3.ValueUtils;

import org.telegram.messenger.qc_2;
import org.telegram.ui.ActionBar.g5_2;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;
import org.zenlygram.android.R;

public final class ConflictPage extends JoinFragmentBase {
    /**
     * Kind keys passed to stableHash together with an id, so the several rows built for one entry
     * get different ids. ROW_ACT_KIND is a base that has a choice ordinal added to it. It sits
     * above the other kinds (1 to 5), so action keys stay clear of them as long as ordinals are
     * non-negative.
     */
    private static final int ROW_KIND     = 1;
    private static final int ROW_IDX_KIND = 2;
    private static final int ROW_DET_KIND = 3;
    private static final int ROW_ST_KIND  = 4;
    private static final int ROW_TYP_KIND = 5;
    private static final int ROW_ACT_KIND = 10;
    /**
     * Item id passed to the action bar menu in createView for the retry item.
     */
    private static final int MENU_KIND     = 1;

    /**
     * Retry menu item created in createView. It is null until then, and updateRetryVisibility does
     * nothing while it is null.
     */
    public g5_2 finishEditFragment;
    /**
     * Map from id to display title, filled by reloadState from the snapshot's members and queued
     * tasks. addTaskRow uses it as the last fallback when an entry's own payload carries no title.
     */
    public final HashMap titleMap = new HashMap<>();

    public ConflictPage(int account) {
        super(account);
    }

    /**
     * Decides which resolution choices an entry offers, from the classification of its status
     * code, then its kind, detail, conflict fields and reason. addTaskRow uses the result to build
     * action rows, and findTaskFor uses it to check a tapped choice, so any change here alters
     * both what is shown and what is accepted. A classification with no case returns an empty
     * list, and the entry then gets no action rows.
     */
    public static List<ConflictChoice> resolveActions(TaskSnapshot state, ListEntry entry) {
        int code = entry.status;
        OperationKind kind = entry.kind;
        int detail = entry.detail;
        List fields = entry.conflictFields;
        boolean hasFields = fields != null && !fields.isEmpty();
        String reason = entry.reason;
        boolean done = entry.archived;
        Operation operation = entry.operation;
        // An entry counts as linked when it creates or updates a list itself, or when
        // resolveContent still finds its target in this snapshot.
        boolean linked = operation instanceof ListCreate
                || operation instanceof ListUpdateMutation
                || resolveContent(state, entry) != null;
        boolean isTask = kind == OperationKind.TASK_CREATE
                || kind == OperationKind.TASK_UPDATE
                || kind == OperationKind.TASK_PATCH;
        // Archived entries are never repairable, whatever their link state.
        boolean repairable = !done && linked;

        int classification = AccountStatusMapper.classify(code);
        // Local aliases; the case 8 branch below replaces discard with KEEP_SERVER.
        ConflictChoice copy = ConflictChoice.SAVE_AS_NEW;
        ConflictChoice discard = ConflictChoice.DISCARD;
        switch (classification) {
            case 4:
            case 6:
                // These two classifications always offer a retry, without looking at kind or link
                // state.
                return ValueUtils.listOf(ConflictChoice.RETRY, discard);
            case 7:
                // Task kinds get REPAIR_TASK and list create or update kinds get REPAIR_LIST.
                // Other kinds, and any entry that is archived or unlinked, can only be discarded.
                if (repairable && isTask) {
                    return ValueUtils.listOf(ConflictChoice.REPAIR_TASK, discard);
                }
                if (repairable && (kind == OperationKind.LIST_CREATE
                        || kind == OperationKind.LIST_UPDATE)) {
                    return ValueUtils.listOf(ConflictChoice.REPAIR_LIST, discard);
                }
                return ValueUtils.listOf(discard);
            case 8: {
                // Only the exact pairing of detail 0 with the reason "dependency_dropped" keeps
                // the plain DISCARD choice. Every other case-8 entry has its second choice
                // replaced by KEEP_SERVER.
                boolean dependencyDropped = detail == 0 && "dependency_dropped".equals(reason);
                if (!dependencyDropped) {
                    discard = ConflictChoice.KEEP_SERVER;
                }
                ConflictChoice applyMine = ConflictChoice.APPLY_MINE;
                // Branches on the OperationKind ordinal, so reordering that enum changes which
                // kinds reach which branch.
                switch (kind.ordinal()) {
                    case 1:
                    case 5:
                    case 6:
                        return ValueUtils.listOf(applyMine, discard);
                    case 2:
                        // Detail 6 on this kind offers DELETE_AGAIN in place of APPLY_MINE.
                        if (detail == 6) {
                            return ValueUtils.listOf(ConflictChoice.DELETE_AGAIN, discard);
                        }
                        return ValueUtils.listOf(applyMine, discard);
                    case 3:
                        // Saving as new is offered only when the dependency was dropped and the
                        // entry is still repairable; otherwise discard is the only choice.
                        if (dependencyDropped && repairable) {
                            return ValueUtils.listOf(copy, discard);
                        }
                        return ValueUtils.listOf(discard);
                    case 4:
                    case 12:
                        // Example: no conflict fields and detail 0 with another reason gives
                        // [APPLY_MINE, KEEP_SERVER]. Any conflict fields, or detail 5, gives the
                        // pair KEEP_MINE and USE_OTHER, and the discard alias is not used at all.
                        if (!hasFields && detail != 5) {
                            return ValueUtils.listOf(applyMine, discard);
                        }
                        return ValueUtils.listOf(ConflictChoice.KEEP_MINE, ConflictChoice.USE_OTHER);
                    case 7:
                        // Detail 4 on this kind leaves only the discard alias.
                        if (detail == 4) {
                            return ValueUtils.listOf(discard);
                        }
                        return ValueUtils.listOf(applyMine, discard);
                    default:
                        return ValueUtils.listOf(discard);
                }
            }
            case 9:
                return ValueUtils.listOf(discard);
            case 10:
            case 11:
                // Both classifications offer SAVE_AS_NEW only for task kinds that are still
                // repairable.
                if (repairable && isTask) {
                    return ValueUtils.listOf(copy, discard);
                }
                return ValueUtils.listOf(discard);
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Counts the visible tasks in the snapshot's members whose content belongs to listId. It
     * returns 0 when either argument is null. Example: three members in the list, one of them not
     * visible, gives 2. addTaskRow uses it for the DELETE_AGAIN status line, and onItemClick uses
     * it in the confirm text.
     */
    public static int countTasksFor(TaskSnapshot state, String listId) {
        if (state == null || listId == null) {
            return 0;
        }
        int count = 0;
        for (TaskEntry task : (List<TaskEntry>) state.members) {
            if (task.isVisible && listId.equals(task.content.listId)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public final int getVersion() {
        return 11;
    }

    /**
     * Appends the rows for one entry to items: a titled row with a label and a status text, one
     * action row per choice from resolveActions, and a trailing row. joinStatus is the value
     * computed once by fillItems and is read only when the entry's own status classification falls
     * to the default branch.
     */
    public final void addTaskRow(ArrayList items, TaskSnapshot state, ListEntry entry,
            int joinStatus) {
        String id = entry.id;
        OperationKind kind = entry.kind;
        String listId = entry.targetId;
        int effective = entry.status;
        int detail = entry.detail;
        List fields = entry.conflictFields;
        boolean hasFields = fields != null && !fields.isEmpty();
        String reason = entry.reason;
        // The snapshot-wide version is read here as a pending state that feeds the default status
        // choice below.
        int pending = state.version;

        int status;
        // Maps the entry's status classification to a screen status code. That code is later
        // passed to classify again to pick the status string, except for 19 and 20, which build
        // their text directly.
        switch (AccountStatusMapper.classify(effective)) {
            case 2: status = 2; break;
            case 4: status = 11; break;
            case 5: status = 4; break;
            case 6: status = 12; break;
            case 7: status = 13; break;
            case 8:
                // For classification 8, detail 6 wins first (status 20, a task count line). No
                // fields and detail other than 5 give 15, refined to 21 for a dropped dependency
                // or to 16, 17 or 18 by the detail's classification. Anything else gives 19, the
                // field list line.
                if (detail == 6) {
                    status = 20;
                    break;
                }
                if (!hasFields && detail != 5) {
                    status = 15;
                    if (detail == 0) {
                        if ("dependency_dropped".equals(reason)) {
                            status = 21;
                        }
                        break;
                    }
                    int detailKind = AccountStatusMapper.classify(detail);
                    if (detailKind == 1) {
                        status = 16;
                    } else if (detailKind == 2) {
                        status = 17;
                    } else if (detailKind == 3) {
                        status = 18;
                    }
                    break;
                }
                status = 19;
                break;
            case 9: status = 14; break;
            case 10: status = 22; break;
            case 11: status = 23; break;
            default:
                // Entries whose status matches no case fall back on the join status, then on the
                // snapshot's pending version, and last on the entry's own raw status. Example:
                // joinStatus 0, pending 0 and effective 4 give status 3.
                if (joinStatus == 3) {
                    status = 10;
                    break;
                }
                if (joinStatus != 0) {
                    status = 9;
                    break;
                }
                // A pending classification with no branch here falls through to the
                // effective-status check below.
                if (pending != 0) {
                    int pendingKind = AccountStatusMapper.classify(pending);
                    if (pendingKind == 1) {
                        status = 6;
                        break;
                    }
                    if (pendingKind == 3) {
                        status = 7;
                        break;
                    }
                    if (pendingKind == 4) {
                        status = 5;
                        break;
                    }
                    if (pendingKind == 5) {
                        status = 6;
                        break;
                    }
                    if (pendingKind == 6) {
                        status = 8;
                        break;
                    }
                }
                if (effective == 4) {
                    status = 3;
                    break;
                }
                status = 1;
                break;
        }

        StringBuilder builder = new StringBuilder();
        // Title lookup order: the title carried in the payload, then the shadow task found by
        // taskId for ActionInfo payloads, then titleMap by target id.
        Operation payload = entry.operation;
        String title = null;
        if (payload instanceof ListCreate) title = ((ListCreate) payload).title;
        else if (payload instanceof ListUpdateMutation) title = ((ListUpdateMutation) payload).title;
        else if (payload instanceof TaskCreateOperation) title = ((TaskCreateOperation) payload).content.title;
        else if (payload instanceof TaskUpdate) title = ((TaskUpdate) payload).content.title;
        else if (payload instanceof TaskPatch) {
            // A patch supplies a title only when its TITLE value is a String; any other value
            // leaves title null so the fallbacks run.
            Object value = ((TaskPatch) payload).set.get(TaskField.TITLE);
            if (value instanceof String) title = (String) value;
        }
        // Unblocked senders show the inviter's name as is; blocked senders show no title line.
        String shownTitle = null;
        if (title == null && kind == OperationKind.SENDER_UNBLOCK) {
            shownTitle = formatInviterName(listId);
        } else if (title != null || kind != OperationKind.SENDER_BLOCK) {
            if (title == null && payload instanceof ActionInfo) {
                TaskShadowRecord shadow = state.findTask(((ActionInfo) payload).taskId);
                if (shadow != null) title = shadow.title;
            }
            if (title == null) title = (String) titleMap.get(listId);
            // The title is wrapped by FolderUtils.wrapBidi before display; the unblock branch
            // above appends the inviter name unwrapped.
            if (title != null) shownTitle = FolderUtils.wrapBidi(title);
        }
        if (shownTitle != null) builder.append(shownTitle).append('\n');
        int count = 0;
        // Tasks are counted only for status 20, since only that status line shows a count.
        if (status == 20) {
            count = countTasksFor(state, listId);
        }
        // Default status string. It stays in place when the classification below is 14, because
        // that case leaves statusRes untouched.
        int statusRes = 2131741659;
        String statusText;
        if (status == 19) {
            // Status 19 lists the conflicting fields joined by ", ", each name picked by the
            // TaskField ordinal, and passes the list into a formatted string. Without fields it
            // uses the default string.
            if (hasFields) {
                StringBuilder names = new StringBuilder();
                for (TaskField field : (List<TaskField>) fields) {
                    if (names.length() > 0) names.append(", ");
                    int fieldRes;
                    switch (field.ordinal()) {
                        case 0: fieldRes = 2131741372; break;
                        case 1: fieldRes = 2131741366; break;
                        case 2: fieldRes = 2131741371; break;
                        case 3: fieldRes = 2131741374; break;
                        case 4: fieldRes = 2131741369; break;
                        case 5: fieldRes = 2131741370; break;
                        default: fieldRes = 2131741559; break;
                    }
                    names.append(qc_2.N0(fieldRes, null));
                }
                statusText = qc_2.a0(null, null, 2131741402, names.toString());
            } else {
                statusText = qc_2.N0(2131741659, null);
            }
        } else if (status == 20) {
            statusText = qc_2.a0(null, null, 2131741317, count);
        } else {
            int uiState = AccountStatusMapper.classify(status);
            switch (uiState) {
                case 1: statusRes = 2131741300; break;
                case 2: statusRes = 2131741307; break;
                case 3: statusRes = 2131741647; break;
                case 4: statusRes = 2131741652; break;
                case 5: statusRes = 2131741650; break;
                case 6: statusRes = 2131741653; break;
                case 7: statusRes = 2131741651; break;
                case 8: statusRes = 2131741398; break;
                case 9: statusRes = 2131741399; break;
                case 10: statusRes = 2131741649; break;
                case 11: statusRes = 2131741658; break;
                case 12: statusRes = 2131741655; break;
                case 13: statusRes = 2131741656; break;
                case 14: break;
                case 15: statusRes = 2131741661; break;
                case 16: statusRes = 2131741660; break;
                case 17: statusRes = 2131741662; break;
                case 18: statusRes = 2131741402; break;
                case 19: statusRes = 2131741317; break;
                case 20: statusRes = 2131741657; break;
                case 21: statusRes = 2131741654; break;
                case 22: statusRes = 2131741663; break;
                default: statusRes = 2131741648; break;
            }
            statusText = qc_2.N0(statusRes, null);
        }
        builder.append(statusText);

        // Row id of the titled row, derived from ROW_KIND and the entry id.
        int rowId = stableHash(ROW_KIND, id);
        int labelRes;
        // Archived entries get one fixed label. Otherwise the label is chosen by the OperationKind
        // ordinal, and ordinal 4 falls to the default label.
        if (entry.archived) {
            labelRes = 2131741404;
        } else {
            switch (kind.ordinal()) {
                case 0:
                    labelRes = 2131741694;
                    break;
                case 1:
                    labelRes = 2131741692;
                    break;
                case 2:
                    labelRes = 2131741693;
                    break;
                case 3:
                    labelRes = 2131741688;
                    break;
                case 5:
                    labelRes = 2131741689;
                    break;
                case 6:
                    labelRes = 2131741687;
                    break;
                case 7:
                    labelRes = 2131741697;
                    break;
                case 8:
                    labelRes = 2131741696;
                    break;
                case 9:
                    labelRes = 2131741695;
                    break;
                case 10:
                    labelRes = 2131741691;
                    break;
                case 11:
                    labelRes = 2131741690;
                    break;
                default:
                    labelRes = 2131741686;
                    break;
            }
        }
        items.add(TitledItemFactory.createItem(qc_2.N0(labelRes, null), builder, rowId));
        List<ConflictChoice> choices = resolveActions(state, entry);
        for (ConflictChoice choice : choices) {
            // Each action row's id uses ROW_ACT_KIND plus the choice ordinal, so the choices of
            // one entry get distinct ids.
            int actionRowId = stableHash(ROW_ACT_KIND + choice.ordinal(), id);
            int icon;
            // Icon and label are both chosen by the ConflictChoice ordinal. The label table must
            // match the one in onItemClick's default branch, which titles the confirm button for
            // the same choice.
            switch (choice.ordinal()) {
                case 0: icon = R.drawable.msg_retry; break;
                case 1:
                case 2: icon = R.drawable.msg_send; break;
                case 4: icon = R.drawable.msg_copy; break;
                case 5:
                case 6: icon = R.drawable.msg_edit; break;
                case 8:
                case 9: icon = R.drawable.msg_cancel; break;
                default: icon = R.drawable.msg_delete; break;
            }
            int actionRes;
            switch (choice.ordinal()) {
                case 0: actionRes = 2131741754; break;
                case 1: actionRes = 2131741759; break;
                case 2: actionRes = 2131741400; break;
                case 3: actionRes = 2131751599; break;
                case 4: actionRes = 2131741753; break;
                case 5: actionRes = 2131741755; break;
                case 6: actionRes = 2131741756; break;
                case 8: actionRes = 2131741757; break;
                case 9: actionRes = 2131741266; break;
                default: actionRes = 2131741758; break;
            }
            // The boolean is true only for DISCARD, KEEP_SERVER, USE_OTHER and DELETE_AGAIN. The
            // TargetKey stores the choice ordinal and entry id that onItemClick reads back.
            items.add(createAlert(actionRowId, icon, qc_2.N0(actionRes, null),
                    choice == ConflictChoice.DISCARD
                            || choice == ConflictChoice.KEEP_SERVER
                            || choice == ConflictChoice.USE_OTHER
                            || choice == ConflictChoice.DELETE_AGAIN,
                    new TargetKey(choice.ordinal(), id)));
        }
        // Trailing row for the entry, keyed by ROW_IDX_KIND.
        items.add(d31.B(stableHash(ROW_IDX_KIND, id), null));
    }

    @Override
    public final View createView(Context context) {
        // The menu item exists only after the base view is built. Its visibility is set right away
        // so it starts in the right state before any reload.
        View view = super.createView(context);
        simpleActionBar.setActionBarMenuOnItemClick(new MenuClickListener(this, 2));
        this.finishEditFragment = simpleActionBar.o().b(MENU_KIND, R.drawable.msg_retry);
        this.finishEditFragment.setContentDescription(qc_2.N0(2131741702, null));
        updateRetryVisibility();
        return view;
    }

    @Override
    public final void fillItems(ArrayList items, r31 adapter) {
        // Builds the whole list. With no snapshot, or when isJoinAllowed returns true, it shows a
        // single label: the join error string if there is one, otherwise a fallback string.
        // Otherwise it shows an optional sync status, the overflow records, the failed entries,
        // the other pending entries, an archived summary, an omitted count, an empty notice and a
        // closing label, in that order.
        TaskSnapshot state = this.state;
        int mainStatus = getJoinErrorRes();
        if (state == null) {
            ValueUtils.addLabeledItem(null, mainStatus == 0 ? 2131741282 : mainStatus, 2, items);
            return;
        }
        List listConflicts = state.links;
        List taskOverflows = state.labels;
        if (!isJoinAllowed()) {
            int joinStatus = computeJoinStatus();
            int syncFlags = computeJoinStatus();
            // A sync status label is added only when computeJoinStatus returns a non-zero value;
            // its string depends on that value's classification.
            if (syncFlags != 0) {
                int syncStatus;
                switch (AccountStatusMapper.classify(syncFlags)) {
                    case 1: syncStatus = 2131741265; break;
                    case 2: syncStatus = 2131741399; break;
                    default: syncStatus = 2131741398; break;
                }
                ValueUtils.addLabeledItem(null, syncStatus, 1, items);
            }
            // Each overflow record gets three rows: a header chosen by its type, an action row,
            // and a trailing row. All three are keyed by the record id as text. The action row's
            // TargetKey uses choice index 100, which onItemClick handles apart from the
            // ConflictChoice values.
            for (TimestampedCount overflow : (List<TimestampedCount>) taskOverflows) {
                String rawId = String.valueOf(overflow.id);
                int headerId = stableHash(ROW_DET_KIND, rawId);
                int headerRes;
                switch (AccountStatusMapper.classify(overflow.type)) {
                    case 0: headerRes = 2131741311; break;
                    case 1: headerRes = 2131741309; break;
                    case 3: headerRes = 2131741308; break;
                    case 4: headerRes = 2131741395; break;
                    default: headerRes = 2131741310; break;
                }
                items.add(TitledItemFactory.createItem(null, qc_2.N0(headerRes, null), headerId));
                items.add(createAlert(stableHash(ROW_ST_KIND, rawId),
                        0, qc_2.N0(2131741401, null), false,
                        new TargetKey(100, rawId)));
                items.add(d31.B(stableHash(ROW_TYP_KIND, rawId), null));
            }
            // Failed entries are shown first (up to 200), then the other pending ones (up to 100);
            // anything past those limits is only counted.
            int rendered = 0;
            int omitted = 0;
            for (ListEntry entry : (List<ListEntry>) listConflicts) {
                // Entries with raw status 1 are skipped in both passes and count nowhere.
                if (entry.status == 1) {
                    continue;
                }
                switch (AccountStatusMapper.classify(entry.status)) {
                    case 4: case 6: case 7: case 8: case 9: case 10: case 11:
                        // rendered is incremented even past the limit, so it counts every failed
                        // entry seen. An entry beyond the 200th goes into omitted instead of
                        // getting rows.
                        if (rendered++ < 200) {
                            addTaskRow(items, state, entry, joinStatus);
                        } else {
                            omitted++;
                        }
                        break;
                }
            }
            int listed = 0;
            int archived = 0;
            // Second pass over the same links, skipping the failed classifications already handled
            // above. Archived entries are only counted for the summary row; the rest share the
            // 100-entry limit and the same omitted counter.
            for (ListEntry entry : (List<ListEntry>) listConflicts) {
                if (entry.status == 1) {
                    continue;
                }
                switch (AccountStatusMapper.classify(entry.status)) {
                    case 4: case 6: case 7: case 8: case 9: case 10: case 11:
                        continue;
                }
                if (entry.archived) {
                    archived++;
                } else if (listed++ < 100) {
                    addTaskRow(items, state, entry, joinStatus);
                } else {
                    omitted++;
                }
            }
            if (archived > 0) {
                AndroidUtils.addItem(items, TitledItemFactory.createItem(qc_2.N0(2131741404, null),
                                qc_2.a0(null, null, 2131741706, archived), 3),
                        4, null);
            }
            if (omitted > 0) {
                items.add(d31.B(5, qc_2.a0(null, null, 2131741703, Integer.valueOf(omitted))));
            }
            // The empty notice appears only when neither pass found an entry and there are no
            // overflow records. A snapshot whose version is 1 and that is locked gets its own
            // string.
            if (rendered == 0 && listed == 0 && archived == 0 && taskOverflows.isEmpty()) {
                int emptyRes;
                if (state.version == 1 && state.isLocked) {
                    emptyRes = 2131741280;
                } else {
                    emptyRes = 2131741705;
                }
                ValueUtils.addLabeledItem(null, emptyRes, 2, items);
            }
            ValueUtils.addLabeledItem(null, 2131741704, 6, items);
        } else {
            ValueUtils.addLabeledItem(null, mainStatus == 0 ? 2131741282 : mainStatus, 2, items);
        }
    }

    @Override
    public final CharSequence getTitle() {
        return qc_2.N0(2131741701, null);
    }

    @Override
    public final void onItemClick(d31 item, View view) {
        // Only rows whose payload is a TargetKey react to taps, and nothing happens without a
        // session.
        Object payload = item.H;
        if (!(payload instanceof TargetKey)) {
            return;
        }
        TasksCloudAccount account = this.session;
        if (account == null) {
            return;
        }
        TargetKey key = (TargetKey) payload;
        int choiceIndex = key.accountId;
        String id = key.username;
        // Index 100 marks an overflow record. Its id is parsed back to a long and a NoticeDeleter
        // is submitted; a non-numeric id is ignored without any message.
        if (choiceIndex == 100) {
            try {
                long parsed = Long.parseLong(id);
                account.submitNotice(new NoticeDeleter(parsed, 11));
            } catch (NumberFormatException ignored) {
            }
            return;
        }

        ConflictChoice[] choices = ConflictChoice.values();
        // Any other index must be a valid ConflictChoice ordinal. findTaskFor then shows its own
        // error and returns null when the entry is gone or no longer offers this choice.
        if (choiceIndex < 0 || choiceIndex >= choices.length) {
            return;
        }
        ConflictChoice choice = choices[choiceIndex];
        ListEntry entry = findTaskFor(choice, id);
        if (entry == null) {
            return;
        }
        String entryId = entry.id;
        OperationKind entryKind = entry.kind;
        String taskId = entry.targetId;
        if (this.session == null) {
            return;
        }
        // Every choice except DISCARD, KEEP_SERVER and USE_OTHER first goes through
        // rejectIfUnavailable, and the tap stops there when it returns true.
        if (choice != ConflictChoice.DISCARD
                && choice != ConflictChoice.KEEP_SERVER
                && choice != ConflictChoice.USE_OTHER
                && rejectIfUnavailable()) {
            return;
        }
        // Dispatches on the choice ordinal. Cases 0 to 6 act directly; every other ordinal,
        // including the discard-style choices, goes to a confirm dialog in the default branch.
        switch (choice.ordinal()) {
            case 0: {
                // When ValueUtils.requiresCheck applies and PolicyManager.checkAndPresent returns
                // false, the break leaves the switch and nothing is submitted.
                if (ValueUtils.requiresCheck(choice, entryKind)
                        && !PolicyManager.checkAndPresent(this, SecureAction.CREATE_TASK)) {
                    break;
                }
                TasksCloudAccount current = this.session;
                current.submitAsync(wrapCallback(null), new RealtimeOperation(id, 6));
                break;
            }
            case 1:
            case 2: {
                TasksCloudAccount current = this.session;
                // Ordinals 1 and 2 both submit the same RealtimeOperation code, 9, for the entry
                // id.
                current.submitAsync(wrapCallback(null), new RealtimeOperation(id, 9));
                return;
            }
            case 3:
                // The confirm text includes the number of tasks in the entry's target, from
                // countTasksFor.
                showConfirmDialog(qc_2.N0(2131741478, null),
                        qc_2.a0(null, null, 2131741317, countTasksFor(state, taskId)),
                        qc_2.N0(2131751599, null), true,
                        new androidx.car.app.utils.b_2(this, choice, id, 9));
                return;
            case 4: {
                ActionRunnable runnable = new ActionRunnable(this, entryId, 1);
                // The runnable uses the entry's own id. It runs at once, unless the raw status is
                // 12, in which case a confirm dialog runs it instead.
                if (entry.status == 12) {
                    showConfirmDialog(qc_2.N0(2131741760, null), qc_2.N0(2131741761, null),
                            qc_2.N0(2131741753, null), false, runnable);
                    return;
                }
                runnable.run();
                return;
            }
            case 5: {
                TaskSnapshot current = state;
                // Looks the task up by the entry's targetId, not by the entry id.
                TaskEntry target = current.findItem(taskId);
                // The edit screen opens only if the task still exists, is active, and
                // resolveContent still finds it. Otherwise a not-found error is shown.
                if (target != null && target.isVisible && resolveContent(current, entry) != null) {
                    // A newer edit of the same task has to be reviewed first.
                    boolean afterEntry = false;
                    // Scans links in order. Only entries after this one that target the same task
                    // and are updates or patches block the edit; earlier entries and other kinds
                    // are passed over.
                    for (ListEntry later : (List<ListEntry>) current.links) {
                        if (later == entry) {
                            afterEntry = true;
                            continue;
                        }
                        if (afterEntry && taskId.equals(later.targetId)) {
                            if (later.kind != OperationKind.TASK_UPDATE
                                    && later.kind != OperationKind.TASK_PATCH) {
                                continue;
                            }
                            showError(qc_2.N0(2131741678, null));
                            return;
                        }
                    }
                    if (ValueUtils.requiresCheck(ConflictChoice.REPAIR_TASK, entryKind)
                            && !PolicyManager.checkAndPresent(this, SecureAction.CREATE_TASK)) {
                        break;
                    }
                    // The editor gets the target task id and the entry id. The placeholder flag is
                    // set for this repair path.
                    TaskEditFragment editFragment = new TaskEditFragment(currentAccount, taskId);
                    editFragment.taskKey = entryId;
                    editFragment.isPlaceholder = true;
                    presentFragment(editFragment);
                    return;
                }
                showError(qc_2.N0(2131741723, null));
                return;
            }
            case 6: {
                // List repair reads the title and position from the original create or update
                // payload. Any other payload type shows the not-found error.
                Operation original = entry.operation;
                boolean isCreate = original instanceof ListCreate;
                String listTitle;
                int position;
                if (isCreate) {
                    ListCreate create = (ListCreate) original;
                    listTitle = create.title;
                    position = create.sortOrder;
                } else {
                    if (!(original instanceof ListUpdateMutation)) {
                        showError(qc_2.N0(2131741723, null));
                        return;
                    }
                    ListUpdateMutation update = (ListUpdateMutation) original;
                    listTitle = update.title;
                    position = update.position;
                }
                // Only the create path goes through the policy check; an update goes straight to
                // the dialog.
                if (isCreate && !PolicyManager.checkAndPresent(this, SecureAction.CREATE_TASK)) {
                    break;
                }
                // The dialog starts with the old list title. RequestCallback receives that title,
                // the entry id, whether it was a create, the position and the target id.
                TextInputDialog.show(this, qc_2.N0(2131741431, null), qc_2.N0(2131741677, null),
                        qc_2.N0(2131741439, null), listTitle, 100,
                        new RequestCallback(this, listTitle, entryId, isCreate, position, taskId));
                return;
            }
            default: {
                String message = qc_2.N0(2131741743, null);
                String hint = qc_2.N0(2131741744, null);
                // Label for the confirm button, keyed by ordinal with the same table addTaskRow
                // uses; ordinal 3 keeps this starting value.
                int actionRes = 2131751599;
                switch (choice.ordinal()) {
                    case 0:
                        actionRes = 2131741754;
                        break;
                    case 1:
                        actionRes = 2131741759;
                        break;
                    case 2:
                        actionRes = 2131741400;
                        break;
                    case 3:
                        break;
                    case 4:
                        actionRes = 2131741753;
                        break;
                    case 5:
                        actionRes = 2131741755;
                        break;
                    case 6:
                        actionRes = 2131741756;
                        break;
                    case 8:
                        actionRes = 2131741757;
                        break;
                    case 9:
                        actionRes = 2131741266;
                        break;
                    default:
                        actionRes = 2131741758;
                        break;
                }
                // The runnable here gets the tapped id with mode 0, while the SAVE_AS_NEW path
                // above uses mode 1.
                showConfirmDialog(message, hint, qc_2.N0(actionRes, null), true,
                        new ActionRunnable(this, id, 0));
                return;
            }
        }
    }

    @Override
    public final boolean onItemLongClick(d31 item, View view) {
        return false;
    }

    @Override
    public final void reloadState() {
        // Rebuilds titleMap from the snapshot. Queued items are written after members, so a queued
        // label replaces a member title stored under the same id. Keys are only added or replaced,
        // never removed.
        TaskSnapshot current = this.state;
        if (current != null) {
            for (TaskEntry task : (List<TaskEntry>) current.members) {
                titleMap.put(task.id, task.content.title);
            }
            for (QueuedItem queued : (List<QueuedItem>) current.tasks) {
                titleMap.put(queued.id, queued.label);
            }
            ArrayList senderUsernames = new ArrayList<>();
            // Target ids of sender-unblock entries are gathered and handed to requestMissingChats;
            // addTaskRow shows these entries by inviter name instead of a task title.
            for (ListEntry entry : (List<ListEntry>) current.links) {
                if (entry.kind == OperationKind.SENDER_UNBLOCK) {
                    senderUsernames.add(entry.targetId);
                }
            }
            requestMissingChats(senderUsernames);
        }
        // Runs even when there is no snapshot, so the retry item and the list refresh follow every
        // reload.
        updateRetryVisibility();
        enableListLoading();
    }

    /**
     * Finds the entry whose id equals the given id by a linear scan of the snapshot's links, and
     * takes the first match. It returns null after showing an error when there is no match, or
     * when resolveActions no longer offers the choice; the second case also triggers a list
     * reload.
     */
    public final ListEntry findTaskFor(ConflictChoice choice, String folderId) {
        TaskSnapshot state = this.state;
        ListEntry selected = null;
        if (state != null && folderId != null) {
            for (ListEntry entry : (List<ListEntry>) state.links) {
                if (folderId.equals(entry.id)) {
                    selected = entry;
                    break;
                }
            }
        }
        if (selected == null) {
            showError(qc_2.N0(2131741723, null));
            return null;
        }
        if (!resolveActions(state, selected).contains(choice)) {
            showError(qc_2.N0(2131741724, null));
            enableListLoading();
            return null;
        }
        return selected;
    }

    public final void updateRetryVisibility() {
        if (finishEditFragment == null) {
            return;
        }
        TaskSnapshot current = state;
        boolean visible = false;
        // The retry item shows only when there is a snapshot and a session, joining is not
        // allowed, computeJoinStatus returns 0, and the snapshot version is non-zero with a
        // classification of 0, 2, 3 or 6. Any other case hides it.
        if (current != null && session != null && !isJoinAllowed()) {
            int syncState = current.version;
            if (computeJoinStatus() == 0 && syncState != 0) {
                int classification = AccountStatusMapper.classify(syncState);
                visible = classification == 0 || classification == 6
                        || classification == 2 || classification == 3;
            }
        }
        // The two values are Android's View.VISIBLE and View.GONE, so a hidden item takes no
        // space.
        finishEditFragment.setVisibility(visible ? 0x00000000 : 0x00000008);
    }
}
