package app.animation.listeners;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Objects;

import app.dispatch3.StarGiftSheet;
import app.folders.DialogEntry;
import app.folders.ListBuilder;
import app.tasks2.ScheduleCellRenderer;
import app.tasks2.ScheduleState;
import app.tasks2.TaskDateUtils;
import app.tasks2.TasksFragment;

import org.telegram.messenger.w00;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.d31;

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
     * The open tasks of the selected list (in the calendar, those due on the chosen day, or the
     * undated ones), then the done tasks' header (row 6, which shows or hides them) and, while
     * shown, the done tasks. The list name is shown while all lists are listed.
     */
    private static void fillTasks(TasksFragment fragment, ArrayList<d31> rows) {
        ScheduleState state = fragment.getCurrentState();
        ListBuilder options = state.options;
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
}
