/*
 * Routes a click to one of five actions, chosen by the mode fixed at construction: submit the
 * task, refresh the data, clear the state's source, open the filter dialog, or clear the state's
 * timestamp. Every branch first checks that the owner's delegate is set and then casts it to
 * WireWriter. All modes except 0 then reach the TasksFragment held as that writer's target.
 */
package app.tasks2;

import android.view.View;

import app.wire.WireWriter;

public final class ActionClickListener implements View.OnClickListener {

    public final int mode;
    public final ReasonEditorView owner;

    public ActionClickListener(final ReasonEditorView owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
        case 0:
            // Mode 0 also needs the add button to be enabled, so a click while it is disabled
            // submits nothing.
            if (owner.delegate != null && owner.addButton.isEnabled()) {
                ((WireWriter) owner.delegate).submitTask();
            }
            break;
        case 1:
            if (owner.delegate != null) {
                TasksFragment.refreshData((TasksFragment) ((WireWriter) owner.delegate).target);
            }
            break;
        case 2:
            if (owner.delegate != null) {
                final TasksFragment fragment = (TasksFragment) ((WireWriter) owner.delegate).target;
                // The field is cleared first and updateDueLabel runs after it, so the label shows
                // the new state; any mode other than 0 to 3 does the same for timestamp.
                fragment.getCurrentState().source = null;
                fragment.updateDueLabel();
            }
            break;
        case 3:
            if (owner.delegate != null) {
                TasksFragment.showFilterDialog((TasksFragment) ((WireWriter) owner.delegate).target);
            }
            break;
        default:
            if (owner.delegate != null) {
                final TasksFragment fragment = (TasksFragment) ((WireWriter) owner.delegate).target;
                fragment.getCurrentState().timestamp = null;
                fragment.updateDueLabel();
            }
            break;
        }
    }
}
