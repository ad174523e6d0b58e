/*
 * Runnable that carries a fragment, a string argument and a kind code selecting one action. Codes
 * 0 to 3 open a detail, report an opened task, request a load through the current state's payload,
 * or confirm a delete. Any other code scrolls to the first list row whose entry key equals the
 * argument.
 */
package app.tasks2;

import app.actions2.CacheApi;
import app.folders.DialogEntry;

public final class TaskAction implements Runnable {
    public final TasksFragment owner;
    public final String argument;
    public final int kind;

    public TaskAction(TasksFragment owner, String argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                this.owner.openTaskDetail(this.argument);
                return;
            }
            case 1: {
                TasksFragment.onTaskOpened(this.owner, this.argument);
                return;
            }
            case 2: {
                final TasksFragment owner = this.owner;
                final ScheduleState currentState = owner.getCurrentState();
                final Object payload = currentState.payload;
                // Loading is skipped when there is no payload or no root layout; otherwise pending
                // work is cancelled before the new request.
                if (payload != null && owner.rootLayout != null) {
                    owner.cancelPending();
                    androidx.car.app.utils.a_2 callback = new androidx.car.app.utils.a_2(owner, currentState, payload, 11);
                    ((CacheApi) payload).requestLoad(this.argument, callback);
                }
                return;
            }
            case 3: {
                TasksFragment.confirmDelete(this.owner, this.argument);
                return;
            }
            default: {
                // Scroll to the first row whose entry key matches the argument
                int i = 0;
                TasksFragment owner;
                while (true) {
                    owner = this.owner;
                    // Linear scan over the list items; if no key matches, nothing scrolls.
                    if (i >= owner.listView.f3.items.size()) {
                        return;
                    }
                    // Rows that do not yield a DialogEntry give null and are passed over.
                    final DialogEntry entry = ContactRowRenderer.contactOf(owner.listView.f3.G(i));
                    if (entry != null && entry.key.equals(this.argument)) {
                        break;
                    }
                    i++;
                }
                owner.listView.smoothScrollToPosition(i);
                return;
            }
        }
    }
}
