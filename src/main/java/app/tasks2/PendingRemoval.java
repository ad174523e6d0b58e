/*
 * Runs a deferred outcome for a PageLoadHandler: kind 0 calls its onCancel and any other kind
 * calls its onLoad. Each call passes a DelegatingCallback built from the fragment and the schedule
 * state, with kind 7 for cancel and kind 0 for load. Before the call, the fragment's
 * pendingCallback and pendingScope are cleared, but only if this handler is still the pending one.
 */
package app.tasks2;

import app.actions2.PageLoadHandler;

public final class PendingRemoval implements Runnable {
    public final int kind;
    public final PageLoadHandler pending;
    public final ScheduleState state;
    public final TasksFragment dialog;

    public PendingRemoval(TasksFragment tasksFragment, ScheduleState scheduleState, PageLoadHandler pageLoadHandler, int kind) {
        this.kind = kind;
        this.dialog = tasksFragment;
        this.state = scheduleState;
        this.pending = pageLoadHandler;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        final TasksFragment tasksFragment = this.dialog;
        final PageLoadHandler pageLoadHandler = this.pending;
        final ScheduleState scheduleState = this.state;
        switch (kind) {
            case 0:
                // When another handler has since become pending, the fragment's fields are left as
                // they are, yet this handler still receives its outcome.
                if (tasksFragment.pendingCallback == pageLoadHandler) {
                    tasksFragment.pendingCallback = null;
                    tasksFragment.pendingScope = null;
                }
                pageLoadHandler.onCancel(new DelegatingCallback(tasksFragment, scheduleState, 7));
                return;
            default:
                if (tasksFragment.pendingCallback == pageLoadHandler) {
                    tasksFragment.pendingCallback = null;
                    tasksFragment.pendingScope = null;
                }
                pageLoadHandler.onLoad(new DelegatingCallback(tasksFragment, scheduleState, 0));
                return;
        }
    }
}
