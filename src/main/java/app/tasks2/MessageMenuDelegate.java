/*
 * Builds the long-press options menu for task rows, and forwards row taps, tab changes and window
 * insets to the owning TasksFragment. Only the long-press handler holds logic. It reads the row's
 * DialogEntry, adds entries according to the entry's flags and status, and binds each one to an
 * action object that carries the fragment and the row key.
 */
package app.tasks2;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.consent.ApiCodes;
import app.dispatch3.SelectAction;
import app.folders.DialogEntry;

import java.io.Serializable;

import org.telegram.messenger.b10;
import org.telegram.messenger.c10;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.t50;
import org.telegram.ui.me0;
import org.zenlygram.android.R;

/**
 * Routes insets, long presses and clicks from the task list, and the scope tab taps, to the
 * fragment.
 */
public final class MessageMenuDelegate implements b10, c10, DayTabsDelegate, OnApplyWindowInsetsListener {
    public final TasksFragment dialog;

    public MessageMenuDelegate(TasksFragment tasksFragment) {
        this.dialog = tasksFragment;
    }

    /** A tap on a scope tab: position 1 or 2 is the scope it shows. */
    @Override
    public void onTabSelected(int position) {
        this.dialog.setScope(position);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return this.dialog.onInsetsInternal(view, insets);
    }

    /**
     * Returns FALSE when the item has no DialogEntry, so the press is left unhandled. Otherwise it
     * shows the menu and returns TRUE.
     */
    @Override
    public Boolean a(d31 item, View view, Integer position, Float x, Float y) {
        Boolean handled = Boolean.FALSE;
        DialogEntry entry = ContactRowRenderer.contactOf(item);
        if (entry != null) {
            int status = entry.status;
            boolean editable = entry.editable;
            String key = entry.key;
            boolean pinned = entry.isPinned;
            TasksFragment tasksFragment = this.dialog;
            BaseFragment lastFragment = tasksFragment;
            // With main tabs and a parent layout, the menu is built for the parent's last fragment
            // when that fragment is an me0. In every other case it is built for this fragment.
            if (tasksFragment.hasMainTabs && tasksFragment.getParentLayout() != null) {
                BaseFragment safeLastFragment = tasksFragment.getParentLayout().getSafeLastFragment();
                if (safeLastFragment instanceof me0) {
                    lastFragment = safeLastFragment;
                }
            }
            t50 options = t50.H(lastFragment, view);
            if (entry.selectable) {
                // The title depends on pinned: pinned rows use the first string and unpinned rows
                // the second. The SelectAction receives the same pinned flag.
                int selectTitle = 2131741631;
                if (!pinned) {
                    selectTitle = 2131741632;
                }
                options.c(R.drawable.msg_select, LocaleController.N0(selectTitle, null), new SelectAction(tasksFragment, key, pinned, 4), false);
            }
            // Editable rows get the edit icon and the second label. Read-only rows get the open
            // icon and the first label. Both run TaskAction kind 0.
            int openIcon = R.drawable.msg_openin;
            if (editable) {
                openIcon = R.drawable.msg_edit;
            }
            options.c(openIcon, LocaleController.N0(!editable ? 2131741618 : 2131741619, null), new TaskAction(tasksFragment, key, 0), false);
            // The send entry needs an editable, unpinned row whose status is nonzero and passes
            // ApiCodes.isFinalState. Status 10 gets its own label and every other final status
            // shares one.
            if (editable && !pinned && status != 0) {
                if (ApiCodes.isFinalState(status)) {
                    options.c(R.drawable.msg_send, LocaleController.N0(status == 10 ? 2131741578 : 2131741580, null), new TaskAction(tasksFragment, key, 1), false);
                }
            }
            // Delete and leave are mutually exclusive, and delete wins when both flags are set.
            // These two entries pass true as the last argument, while every other entry passes
            // false.
            if (entry.deletable) {
                options.c(R.drawable.msg_delete, LocaleController.N0(2131751599, null), new TaskAction(tasksFragment, key, 2), true);
            } else if (entry.leavable) {
                options.c(R.drawable.msg_leave, LocaleController.N0(2131741324, null), new TaskAction(tasksFragment, key, 3), true);
            }
            options.Z();
            return Boolean.TRUE;
        }
        return handled;
    }

    /**
     * Row taps go to TasksFragment.onRowClicked and drop the position and coordinates. The item
     * must be a d31, because it is cast.
     */
    @Override
    public void l(Object item, Object view, Number position, Serializable x, Serializable y) {
        TasksFragment.onRowClicked(this.dialog, (d31) item);
    }
}
