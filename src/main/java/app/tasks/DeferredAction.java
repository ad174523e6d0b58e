/*
 * Runs one of three deferred steps on a task edit fragment, chosen by the action code given at
 * construction: open the contact picker, call into the fragment's list view, or clear the draft's
 * list id.
 */
package app.tasks;

import java.util.Objects;

import app.tasks2.ContactPicker;

import org.telegram.ui.Components.w31;

public final class DeferredAction implements Runnable {
    public final int action;
    public final TaskEditFragment owner;

    public DeferredAction(TaskEditFragment taskEditFragment, int i) {
        this.action = i;
        this.owner = taskEditFragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                TaskEditFragment taskEditFragment = this.owner;
                // A runnable queued earlier can still run after the fragment is destroyed or
                // finished, so the picker opens only while the fragment is live.
                if (!taskEditFragment.destroyed && !taskEditFragment.finished) {
                    ContactPicker.openContactPicker(taskEditFragment, new DialogActionListener(taskEditFragment, 3));
                    return;
                }
                return;
            case 1:
                w31 listView = this.owner.a;
                if (listView != null) {
                    listView.f3.f();
                    return;
                }
                return;
            default:
                TaskEditFragment taskEditFragment2 = this.owner;
                TaskDraft taskDraft = taskEditFragment2.draft;
                // Any code other than 0 or 1 lands here. refreshState runs only when the list id
                // actually changes, so a draft that already has no list causes no refresh.
                if (taskDraft != null && !Objects.equals(taskDraft.listId, null)) {
                    taskEditFragment2.draft.listId = null;
                    taskEditFragment2.refreshState(true);
                    return;
                }
                return;
        }
    }
}
