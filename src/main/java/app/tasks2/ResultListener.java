/*
 * Reacts to a new DialogFolder state for one of two screens, chosen by kind; the owner is cast to
 * the fragment that kind expects. For the task editor, it ends editing if the task is gone and the
 * folder has unread items or is hidden and not the default, and it switches to view mode if the
 * task is no longer editable. For the task lists screen, it stores the folder, rebuilds the
 * per-title counts, posts a refresh only once while the folder stays the default, and updates the
 * add button and action bar.
 */
package app.tasks2;

import java.util.HashMap;
import java.util.Iterator;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.g5_2;
import org.telegram.ui.Components.t31;
import org.telegram.ui.Components.w31;

import app.actions2.StateListener;
import app.folders.DialogEntry;
import dialogs.PostedAction;

public final class ResultListener implements StateListener {
    public final t31 owner;

    // kind 0 serves the task editor, any other kind the task lists screen
    @Override
    public void onStateChanged(app.folders.DialogFolder r) {
        switch (this.kind) {
            case 0:
                TaskEditFragment f = (TaskEditFragment) this.owner;
                if (f.destroyed || f.closed) {
                    return;
                }
                DialogEntry typingIndicatorEntry = r.findEntry(f.taskId);
                if (typingIndicatorEntry == null) {
                    if (r.unreadCount != 0 || (r.isHidden && !r.isDefault)) {
                        // DelayedAction kind 1 calls finishEditing, posted to the UI thread.
                        AndroidUtilities.runOnUIThread(new DelayedAction(f, 1));
                    }
                    return;
                }
                // Editable entries and read-only editors stay in their current mode: an entry
                // that stops being editable (a migration began) turns the editor to view mode.
                if (typingIndicatorEntry.editable || f.readOnly) {
                    return;
                }
                f.switchToViewMode();
                return;

            default:
                TaskListsFragment listsFragment = (TaskListsFragment) this.owner;
                // The map is rebuilt from scratch, so titles that no longer appear drop out;
                // entries with a null title are skipped.
                HashMap<String, int[]> o = listsFragment.counts;
                if (listsFragment.destroyed) {
                    return;
                }
                listsFragment.listsModel = r;
                o.clear();
                Iterator it = r.entries.iterator();
                while (it.hasNext()) {
                    DialogEntry c = (DialogEntry) it.next();
                    String str = c.title;
                    if (str == null) {
                    } else {
                        // Each title maps to {pinned, total}: entries titled A (pinned), A
                        // (unpinned) and B (pinned) give A = {1, 2} and B = {1, 1}.
                        int[] iArr = o.get(str);
                        if (iArr == null) {
                            iArr = new int[]{0, 0};
                            o.put(c.title, iArr);
                        }
                        if (c.isPinned) {
                            iArr[0] = iArr[0] + 1;
                        }
                        iArr[1] = iArr[1] + 1;
                    }
                }
                if (r.isDefault) {
                    // The refreshing flag makes sure only one PostedAction is posted while the
                    // folder stays the default; a non-default state clears it, so the next default
                    // state posts again.
                    if (!listsFragment.refreshing) {
                        listsFragment.refreshing = true;
                        AndroidUtilities.runOnUIThread(new PostedAction(listsFragment, 23));
                    }
                } else {
                    listsFragment.refreshing = false;
                }
                g5_2 navDropdown = listsFragment.addButton;
                if (navDropdown != null) {
                    navDropdown.a0(r.isEmpty(), true);
                }
                w31 actionBar = listsFragment.a;
                if (actionBar != null) {
                    actionBar.f3.O(true);
                    return;
                }
                return;
        }
    }

    public ResultListener(t31 r14, int r3) {
        this.kind = r3;
        this.owner = r14;
    }

    public final int kind;
}
