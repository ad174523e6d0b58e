/*
 * Builds and drives a list of pending invites, sender block operations and removed users, all
 * taken from the shared TaskSnapshot in state. reloadState indexes the invites by id in
 * entriesById and requests the chats of owners and removed users. fillItems then turns the
 * snapshot into rows and uses that index to name the targets of link entries. Rows that act carry
 * a TargetKey. onItemClick routes them straight to performAction, which submits a RequestTask
 * through the session, or through a confirmation dialog with a SendStatusRunnable, or to a new
 * ConflictPage.
 */
package app.tasks;

import android.view.View;

import app.autolink.ProAccount;
import app.dispatch3.ValueUtils;
import app.folders.FolderUtils;
import app.status.AccountStatusMapper;
import app.tasks4.ActionInfo;
import app.tasks4.Checks;
import app.tasks4.ListEntry;
import app.tasks4.Operation;
import app.tasks4.OperationKind;
import app.tasks4.RemovedItem;
import app.tasks4.RequestTask;
import app.tasks4.TaskShadowRecord;
import app.tasks4.TaskSnapshot;
import app.tasks4.TasksCloudAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.telegram.messenger.ButtonFactory;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.TextFormat;
import org.zenlygram.android.R;

public final class BlockedSendersFragment extends JoinFragmentBase {

    /**
     * Maps invite id to TaskShadowRecord; reloadState rebuilds it and fillItems reads it. An id
     * missing here leaves a link row without its name line.
     */
    public final HashMap entriesById = new HashMap<>();

    public BlockedSendersFragment(int currentAccount) {
        super(currentAccount);
    }

    @Override
    public final int getVersion() {
        return 12;
    }

    @Override
    public final void fillItems(ArrayList items, r31 adapter) {
        TaskSnapshot identity = state;
        int errorStringRes = getJoinErrorRes();
        // With no snapshot, or when isJoinAllowed reports true, the list is a single message row:
        // the join error resource if getJoinErrorRes returned one, otherwise a fallback text.
        if (identity == null || isJoinAllowed()) {
            ValueUtils.addLabeledItem(null, errorStringRes != 0 ? errorStringRes : 2131741282, 2, items);
            return;
        }

        List comments = identity.comments;
        List invites = identity.invites;

        int availability = computeJoinStatus();
        // A nonzero join status adds a banner whose text depends on the mapped severity: 1 and 2
        // each pick their own string, and any other value picks the third.
        if (availability != 0) {
            int sev = AccountStatusMapper.mapStatus(availability);
            int strRes2 = sev == 1 ? 2131741265 :
                            (sev == 2 ? 2131741399 : 2131741398);
            ValueUtils.addLabeledItem(null, strRes2, 1, items);
        }
        items.add(ListItem.createRow(11, LocaleController.getString(2131741457, null)));
        // An empty invite list still shows the header, followed by the error text or an
        // empty-state text.
        if (invites.isEmpty()) {
            ValueUtils.addLabeledItem(null, errorStringRes != 0 ? errorStringRes : 2131741708, 2, items);
        }

        long nowSeconds = ProAccount.serverNowSeconds();
        for (Iterator iter = invites.iterator(); iter.hasNext(); ) {
            TaskShadowRecord invite = (TaskShadowRecord) iter.next();
            String inviteId = invite.id;
            String extendsAt = invite.expiresAt;
            boolean locallyExpired;
            // An invite counts as expired once server time reaches the parsed expiry, so now 1000
            // against an expiry of 1000 is already expired. An expiry that fails to parse counts
            // as not expired.
            try { locallyExpired = nowSeconds >= Checks.parseTime(extendsAt, "instant"); }
            catch (IllegalArgumentException e) { locallyExpired = false; }

            String inviterLabel = formatInviterName(invite.ownerTgId);
            // Each row of one invite gets its id from stableHash with a different first argument,
            // 1 to 6, so the rows of the same invite hash different inputs.
            items.add(ListItem.createSection(JoinFragmentBase.stableHash(1, inviteId),
                    LocaleController.formatString(null, null, 2131741713, inviterLabel)));

            Long dueTs = invite.dueAt;
            // A missing due time shows a fixed text instead of a date.
            String dueLabel = dueTs != null ? TaskStatusText.formatDate(dueTs) :
                    LocaleController.getString(2131741448, null);
            int creationRow = JoinFragmentBase.stableHash(2, inviteId);
            items.add(TitledItemFactory.createItem(
                    LocaleController.getString(2131741485, null) + ": " + dueLabel,
                    FolderUtils.wrapBidi(invite.title), creationRow));

            ListItem selectItem = JoinFragmentBase.createAlert(JoinFragmentBase.stableHash(3, inviteId),
                    R.drawable.msg_select,
                    LocaleController.getString(2131741424, null), false,
                    new TargetKey(1, inviteId));
            // Select and cancel are disabled for an expired invite, while the block row below
            // stays enabled.
            selectItem.enabled = !locallyExpired;
            items.add(selectItem);

            ListItem cancelItem = JoinFragmentBase.createAlert(JoinFragmentBase.stableHash(4, inviteId),
                    R.drawable.msg_cancel,
                    LocaleController.getString(2131741397, null), false,
                    new TargetKey(2, inviteId));
            cancelItem.enabled = !locallyExpired;
            items.add(cancelItem);

            ListItem blockItem = JoinFragmentBase.createAlert(JoinFragmentBase.stableHash(5, inviteId),
                    R.drawable.msg_block,
                    LocaleController.getString(2131741716, null), true,
                    new TargetKey(3, inviteId));
            items.add(blockItem);

            int statusRowId = JoinFragmentBase.stableHash(6, inviteId);
            // The status line shows either the expired text or the formatted expiry. A parse
            // failure here leaves the date blank rather than dropping the row.
            String statusLabel;
            if (locallyExpired) {
                statusLabel = LocaleController.getString(2131741714, null);
            } else {
                String expiryFormatted;
                try { expiryFormatted = TaskStatusText.formatDate(Checks.parseTime(extendsAt, "instant")); }
                catch (IllegalArgumentException e) { expiryFormatted = ""; }
                statusLabel = LocaleController.formatString(null, null, 2131741333, expiryFormatted);
            }
            items.add(ListItem.createRow(statusRowId, statusLabel));
        }

        boolean anyActive = false;
        boolean hasExpirableBlocks = false;
        // Link entries become operation rows, and anyActive and hasExpirableBlocks collect what
        // the footer needs.
        for (Iterator items_iter = identity.links.iterator(); items_iter.hasNext(); ) {
            ListEntry link = (ListEntry) items_iter.next();
            int linkState = link.status;
            OperationKind relType = link.kind;
            Operation operation = link.operation;
            // A link is shown only when its status is not 1 and it is either a sender block or
            // unblock, or carries an ActionInfo whose decision is not 3. For example, an
            // ActionInfo with decision 3 on any other kind is skipped.
            if (linkState != 1 && (relType == OperationKind.SENDER_BLOCK ||
                    relType == OperationKind.SENDER_UNBLOCK ||
                    (operation instanceof ActionInfo && ((ActionInfo) operation).decision != 3))) {
                // Skip the entry if a matching task is already in the snapshot's other task list
                if (operation instanceof ActionInfo) {
                    // Statuses that map to 4 or 6 to 11 bypass the archive check. For the rest, an
                    // accepted decision (1) whose taskId is already in archived skips the link
                    // through continue, which leaves the switch and moves on to the next link.
                    int newAddState = AccountStatusMapper.mapStatus(linkState);
                    switch (newAddState) {
                        case 4: case 6: case 7: case 8: case 9: case 10: case 11:
                            break;
                        default: {
                            ActionInfo actionPayload = (ActionInfo) operation;
                            if (actionPayload.decision == 1) {
                                String targetId = actionPayload.taskId;
                                TaskShadowRecord matched = null;
                                for (Iterator archiveIter = identity.archived.iterator(); archiveIter.hasNext(); ) {
                                    TaskShadowRecord candidate = (TaskShadowRecord) archiveIter.next();
                                    if (candidate.id.equals(targetId)) { matched = candidate; break; }
                                }
                                if (matched != null) continue;
                            }
                            break;
                        }
                    }
                }
                // The same set of mapped statuses marks the row as a new add, which picks its
                // second-line text and turns on the info row at the end.
                int newAddState = AccountStatusMapper.mapStatus(linkState);
                boolean isNewAdd;
                switch (newAddState) {
                    case 4: case 6: case 7: case 8: case 9: case 10: case 11:
                        isNewAdd = true; break;
                    default:
                        isNewAdd = false;
                }
                anyActive = true;
                if (isNewAdd) hasExpirableBlocks = true;

                StringBuilder labelBuilder = new StringBuilder();
                String senderId = link.targetId;
                String prefix;
                // An unblock row names the target id directly. Other kinds look up entriesById: by
                // the ActionInfo taskId for the invite title, or by the target id for the
                // inviter's name.
                if (relType == OperationKind.SENDER_UNBLOCK) {
                    prefix = formatInviterName(senderId);
                } else {
                    String senderName = null;
                    if (operation instanceof ActionInfo) {
                        String targetId = ((ActionInfo) operation).taskId;
                        TaskShadowRecord invite = (TaskShadowRecord) entriesById.get(targetId);
                        if (invite != null) senderName = FolderUtils.wrapBidi(invite.title);
                    } else {
                        TaskShadowRecord invite = (TaskShadowRecord) entriesById.get(senderId);
                        if (invite != null) senderName = formatInviterName(invite.ownerTgId);
                    }
                    prefix = senderName;
                }
                // Without a resolved name, the label holds only the operation text.
                if (prefix != null) {
                    labelBuilder.append(prefix).append('\n');
                }
                int opLabel = isNewAdd ? 2131741698 : 2131741643;
                labelBuilder.append(LocaleController.getString(opLabel, null));

                int emotionId = JoinFragmentBase.stableHash(7, link.id);
                int relTypeRes;
                // Labels follow the enum ordinal, so reordering OperationKind changes which text
                // each kind shows. Ordinal 4 and any ordinal above 11 use the default.
                switch (relType.ordinal()) {
                    case 0:  relTypeRes = 2131741694; break;
                    case 1:  relTypeRes = 2131741692; break;
                    case 2:  relTypeRes = 2131741693; break;
                    case 3:  relTypeRes = 2131741688; break;
                    case 5:  relTypeRes = 2131741689; break;
                    case 6:  relTypeRes = 2131741687; break;
                    case 7:  relTypeRes = 2131741697; break;
                    case 8:  relTypeRes = 2131741696; break;
                    case 9:  relTypeRes = 2131741695; break;
                    case 10: relTypeRes = 2131741691; break;
                    case 11: relTypeRes = 2131741690; break;
                    default: relTypeRes = 2131741686; break;
                }
                String relTypeLabel = LocaleController.getString(relTypeRes, null);
                // ActionInfo rows get the same string as the select row when decision is 1 and the
                // cancel row's string otherwise, with " · " passed as the separator before the
                // kind text.
                if (operation instanceof ActionInfo) {
                    relTypeLabel = ButtonFactory.buildLabel(
                            ((ActionInfo) operation).decision == 1 ? 2131741424 : 2131741397,
                            null, TextFormat.appendSeparator(relTypeLabel, " \u00b7 "));
                }
                items.add(TitledItemFactory.createItem(relTypeLabel, labelBuilder, emotionId));
            }
        }

        // The footer appears only when at least one link row was added. Its info row, carrying
        // TargetKey(5, null), is added only when at least one new-add row exists.
        if (anyActive) {
            if (hasExpirableBlocks) {
                items.add(JoinFragmentBase.createAlert(3, R.drawable.msg_info,
                        LocaleController.getString(2131741674, null), false,
                        new TargetKey(5, null)));
            }
            items.add(ListItem.createRow(4, null));
        }

        items.add(ListItem.createSection(5, LocaleController.getString(2131741777, null)));
        items.add(TitledItemFactory.createItem(
                LocaleController.getString(2131741709, null),
                LocaleController.getString(2131741710, null), 6));
        items.add(TitledItemFactory.createItem(LocaleController.getString(2131741711, null),
                LocaleController.getString(2131741712, null), 7));
        items.add(ListItem.createRow(8, LocaleController.getString(2131741707, null)));

        // Removed users get a section only when comments is non-empty. Each entry's id serves both
        // as the name lookup and as the TargetKey payload.
        if (!comments.isEmpty()) {
            items.add(ListItem.createSection(9, LocaleController.getString(2131741410, null)));
            for (Iterator iter = comments.iterator(); iter.hasNext(); ) {
                RemovedItem entry = (RemovedItem) iter.next();
                String ownerTgId = entry.id;
                ListItem historyAlert = ListItem.createSubtitled(JoinFragmentBase.stableHash(8, ownerTgId),
                        formatInviterName(ownerTgId),
                        LocaleController.getString(2131741269, null));
                historyAlert.tag = new TargetKey(4, ownerTgId);
                items.add(historyAlert);
            }
            ValueUtils.addLabeledItem(null, 2131741642, 10, items);
        }
    }

    @Override
    public final CharSequence getTitle() {
        return LocaleController.getString(2131741331, null);
    }

    @Override
    public final boolean onItemLongClick(d31 item, View view) {
        return false;
    }

    @Override
    public final void onItemClick(d31 item, View view) {
        Object tag = item.H;
        // Items whose H is not a TargetKey ignore clicks.
        if (!(tag instanceof TargetKey)) return;
        TargetKey callback = (TargetKey) tag;
        int ctx = callback.accountId;
        String actionId = callback.username;
        // accountId selects the action and username is the id passed on. Values 1 and 2 go to
        // performAction with that same kind, 3 and 4 need a session and a confirmation dialog, 5
        // opens a ConflictPage, and any other value does nothing.
        switch (ctx) {
            default:
                return;
            case 1:
                performAction(1, actionId);
                return;
            case 2:
                performAction(2, actionId);
                return;
            case 3:
                if (session == null || rejectIfUnavailable()) return;
                {
                    TaskShadowRecord target = null;
                    if (state != null) target = state.findTask(actionId);
                    // Blocking needs the invite to exist in the current snapshot so the dialog can
                    // name its owner; a missing invite shows a tip and stops.
                    if (target == null) showInfoTip(LocaleController.getString(2131741723, null));
                    if (target == null) return;
                    String confirmLabel = LocaleController.getString(2131741716, null);
                    showConfirmDialog(confirmLabel,
                            LocaleController.formatString(null, null, 2131741715,
                                    formatInviterName(target.ownerTgId)),
                            confirmLabel, true,
                            new SendStatusRunnable(this, actionId, 0));
                }
                return;
            case 4:
                // This branch does not look the id up in the snapshot; it hands the id to the
                // dialog inside a SendStatusRunnable with action 1.
                if (session == null || rejectIfUnavailable()) return;
                {
                    String confirmLabel = LocaleController.getString(2131741641, null);
                    showConfirmDialog(confirmLabel,
                            LocaleController.getString(2131741642, null),
                            LocaleController.getString(2131741269, null), false,
                            new SendStatusRunnable(this, actionId, 1));
                }
                return;
            case 5:
                presentFragment(new ConflictPage(currentAccount));
                return;
        }
    }

    @Override
    public final void reloadState() {
        TaskSnapshot identity = state;
        if (identity != null) {
            // Clearing first drops invites that have left the snapshot, so lookups in fillItems
            // see only current ones.
            entriesById.clear();
            // Owner ids of invites and ids of removed entries are gathered, duplicates included,
            // for a single requestMissingChats call.
            ArrayList allUsers = new ArrayList();
            for (Iterator iter = identity.invites.iterator(); iter.hasNext(); ) {
                TaskShadowRecord invite = (TaskShadowRecord) iter.next();
                String inviteId = invite.id;
                entriesById.put(inviteId, invite);
                String ownerTgId = invite.ownerTgId;
                allUsers.add(ownerTgId);
            }
            for (Iterator iter = identity.comments.iterator(); iter.hasNext(); ) {
                RemovedItem entry = (RemovedItem) iter.next();
                String ownerTgId = entry.id;
                allUsers.add(ownerTgId);
            }
            requestMissingChats(allUsers);
        }
        // Runs even when state is null.
        enableListLoading();
    }

    public final void performAction(int kind, String targetId) {
        // Applies the same guards as the block branch of onItemClick, then the expiry rule from
        // fillItems. A click on a row that has expired since the last build is refused with a tip.
        if (session == null || rejectIfUnavailable()) return;
        TaskShadowRecord invite = null;
        if (state != null) invite = state.findTask(targetId);
        if (invite == null) showInfoTip(LocaleController.getString(2131741723, null));
        if (invite == null) return;
        String extendsAt = invite.expiresAt;
        long nowSeconds = ProAccount.serverNowSeconds();
        boolean expired;
        try { expired = nowSeconds >= Checks.parseTime(extendsAt, "instant"); }
        catch (IllegalArgumentException e) { expired = false; }
        if (expired) {
            showInfoTip(LocaleController.getString(2131741722, null));
            enableListLoading();
            return;
        }
        TasksCloudAccount mgr = session;
        SessionCallback callback = wrapCallback(null);
        mgr.getClass();
        // kind is the clicked action, 1 or 2 from onItemClick. The result goes only through
        // wrapCallback(null), with no follow-up callback.
        mgr.submitAsync(callback, new RequestTask(targetId, kind, 0));
    }
}
