package app.animation.listeners;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Objects;

import app.dispatch3.StarGiftSheet;
import app.folders.DialogEntry;
import app.folders.DialogFolder;
import app.folders.ListBuilder;
import app.tasks2.ScheduleCellRenderer;
import app.tasks2.ScheduleState;
import app.tasks2.TaskDateUtils;
import app.tasks2.TasksFragment;
import app.tasks4.TaskSyncHelper;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.w00;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.d31;
import org.zenlygram.android.R;

/**
 * Fills a list's rows; kind 9: the gift picker's gifts, one grid cell each, the picked ones checked;
 * kind 24: the Tasks board's tasks (TasksFragment).
 */
public final class AvatarItem implements w00 {
    public final Object owner;
    public final int kind;

    public AvatarItem(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void a(Object first, Object second) {
        if (kind == 24) {
            fillTasks((TasksFragment) owner, (ArrayList<d31>) first);
            return;
        }
        if (kind != 9) {
            return;
        }
        BottomSheetLayout sheet = (BottomSheetLayout) owner;
        ArrayList<d31> rows = (ArrayList<d31>) first;
        ArrayList<TL_stars.SavedStarGift> gifts = sheet.dataProvider.gifts;
        for (int i = 0; i < gifts.size(); i++) {
            TL_stars.SavedStarGift gift = gifts.get(i);
            d31 row = d31.f(i, StarGiftSheet.titleOf(gift.gift));
            row.G = gift;
            row.B = gift.saved_id;
            row.u = 1;
            row.e = sheet.pendingIds.contains(gift.saved_id);
            rows.add(row);
        }
    }

    /**
     * The List and Calendar tabs (row 2) and, while the calendar is chosen, its date panel (row 3);
     * the status rows; then the open tasks of the selected list (in the calendar, those due on the
     * chosen day, or the undated ones), then the done tasks' header (row 6, which shows or hides
     * them) and, while shown, the done tasks. The list name is shown while all lists are listed.
     */
    private static void fillTasks(TasksFragment fragment, ArrayList<d31> rows) {
        ScheduleState state = fragment.getCurrentState();
        ListBuilder options = state.options;
        rows.add(d31.l(2, fragment.tabsLayout));
        if (state.pinned) {
            rows.add(d31.l(3, fragment.calendarView));
        }
        fillStatus(fragment, (DialogFolder) options.folder, rows);
        long now = System.currentTimeMillis() / 1000L;
        LocalDate day = state.timeSet ? null : state.date != null ? state.date : TasksFragment.getToday();
        boolean allLists = options.selectedKey == null;
        ArrayList<DialogEntry> done = new ArrayList<>();
        for (Object item : options.getRegularList()) {
            DialogEntry entry = (DialogEntry) item;
            LocalDate due = entry.date == null ? null
                    : Instant.ofEpochSecond(entry.date).atZone(TaskDateUtils.getSystemZone()).toLocalDate();
            if (state.pinned && !Objects.equals(day, due)) {
                continue;
            }
            if (entry.isPinned) {
                done.add(entry);
            } else {
                fragment.addTaskRow(rows, state, entry.key, allLists, now);
            }
        }
        if (!done.isEmpty()) {
            ListItem header = ListItem.create(ScheduleCellRenderer.class);
            header.d = 6;
            header.z = done.size();
            header.e = options.showCompleted;
            rows.add(header);
            for (int i = 0; options.showCompleted && i < done.size(); i++) {
                fragment.addTaskRow(rows, state, done.get(i).key, allLists, now);
            }
        }
    }

    /**
     * The status rows, from the folder's state as TasksFragment.onRowClicked reads their ids (11 is
     * the status line). A folder that could not be read: retry (14). The cloud board: with no Cloud
     * Tasks connection, the Pro screen (12) and the tasks on this device (13); else the invitations
     * (18) and the unsent changes (17) with their counts. This device's board: while its tasks move
     * to the cloud, the import (21), or the Pro screen (25) while the move is off; while Cloud Tasks
     * is shut for the account, the Pro screen (12).
     */
    private static void fillStatus(TasksFragment fragment, DialogFolder folder, ArrayList<d31> rows) {
        boolean cloud = folder.folderId == 1;
        if (folder.unreadCount != 0) {
            rows.add(d31.B(11, LocaleController.N0(cloud ? 2131741281 : 2131741466, null)));
            rows.add(d31.f(14, LocaleController.N0(R.string.ZG_tasks_fix_retry, null)));
        } else if (cloud && folder.unreadChatCount != 0) {
            rows.add(d31.B(11, LocaleController.N0(2131741279, null)));
            rows.add(d31.f(12, LocaleController.N0(2131741513, null)));
            rows.add(d31.f(13, LocaleController.N0(2131741429, null)));
        } else if (cloud) {
            rows.add(d31.f(18, folder.maxFilters > 0 ? LocaleController.a0(null, null, 2131741516, folder.maxFilters) : LocaleController.N0(2131741331, null)));
            rows.add(d31.f(17, folder.maxPinned > 0 ? LocaleController.a0(null, null, 2131741515, folder.maxPinned) : LocaleController.N0(2131741514, null)));
        } else if (folder.limits != null) {
            rows.add(folder.limits.isEnabled ? d31.f(25, LocaleController.N0(2131741513, null)) : d31.f(21, LocaleController.N0(2131741347, null)));
        } else if (TaskSyncHelper.checkAccountState(fragment.currentAccount) != 1) {
            rows.add(d31.B(11, LocaleController.N0(2131741279, null)));
            rows.add(d31.f(12, LocaleController.N0(2131741513, null)));
        }
    }
}
