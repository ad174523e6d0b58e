/*
 * Routes clicks from a DatePanelView to the TasksFragment behind the panel's delegate. Each click
 * edits the fragment's current ScheduleState according to the action code fixed at construction,
 * then calls refreshUi so the screen picks up the change. A click does nothing when the panel has
 * no delegate.
 */
package app.tasks2;

import android.view.View;

import delegates.ControllerWrapper;

public final class CalendarClickListener implements View.OnClickListener {
    /**
     * 0 clears the chosen date, 1 marks the time as set, and any other value toggles dateSet.
     */
    public final int action;
    public final DatePanelView owner;

    public CalendarClickListener(DatePanelView datePanelView, int action) {
        this.action = action;
        this.owner = datePanelView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ItemDelegate itemDelegate = this.owner.delegate;
                if (itemDelegate != null) {
                    // The delegate is cast to a ControllerWrapper whose fragment must be a
                    // TasksFragment; any other type throws ClassCastException.
                    TasksFragment tasksFragment = (TasksFragment) ((ControllerWrapper) itemDelegate).fragment;
                    ScheduleState currentState = tasksFragment.getCurrentState();
                    // timeSet, date and month are reset together before the single refreshUi call,
                    // so the refresh never sees a half-cleared state.
                    currentState.timeSet = false;
                    currentState.date = null;
                    currentState.month = null;
                    tasksFragment.refreshUi();
                    return;
                }
                return;
            }
            case 1: {
                ItemDelegate itemDelegate = this.owner.delegate;
                if (itemDelegate != null) {
                    TasksFragment tasksFragment = (TasksFragment) ((ControllerWrapper) itemDelegate).fragment;
                    tasksFragment.getCurrentState().timeSet = true;
                    tasksFragment.refreshUi();
                    return;
                }
                return;
            }
            default: {
                ItemDelegate itemDelegate = this.owner.delegate;
                if (itemDelegate != null) {
                    TasksFragment tasksFragment = (TasksFragment) ((ControllerWrapper) itemDelegate).fragment;
                    // XOR with true flips dateSet, so repeated clicks switch it on and off.
                    tasksFragment.getCurrentState().dateSet ^= true;
                    tasksFragment.refreshUi();
                    return;
                }
                return;
            }
        }
    }
}
