/*
 * Reacts to a folder state change for one ScheduleState. It stores the new folder in the state's
 * list builder and drops a selected key the folder no longer contains. When the state is still the
 * fragment's current one, it updates deletability and then applies the pending selection,
 * refreshes the UI and opens any pending task, in that order.
 */
package app.tasks2;

import org.telegram.messenger.AndroidUtilities;

import taskdata.FolderStateObserver;
import app.folders.DialogFolder;
import app.folders.ListBuilder;

public final class StateListener implements FolderStateObserver {
    public final TasksFragment owner;
    public final ScheduleState item;

    public StateListener(TasksFragment tasksFragment, ScheduleState scheduleState) {
        this.owner = tasksFragment;
        this.item = scheduleState;
    }

    @Override
    public final void onStateChanged(DialogFolder dialogFolder) {
        final TasksFragment owner = this.owner;
        // Updates arriving after the fragment is destroyed are dropped.
        if (owner.destroyed) {
            return;
        }
        final ScheduleState currentState = this.item;
        final ListBuilder dialogsBuilder = currentState.options;
        dialogsBuilder.folder = dialogFolder;
        final Object selectedId = dialogsBuilder.selectedKey;
        String selection;
        // A selection whose filter is missing in the new folder is cleared to null.
        if (dialogFolder.findFilter((String) selectedId) == null) {
            selection = null;
        } else {
            selection = (String) selectedId;
        }
        dialogsBuilder.selectedKey = selection;
        if (currentState == owner.getCurrentState()) {
            // Non-default folders are never deletable. The ActionRunnable is posted only on the
            // transition to deletable, and only while the fragment is resumed.
            if (!dialogFolder.isDefault) {
                currentState.deletable = false;
            } else if (!currentState.deletable && owner.resumed) {
                currentState.deletable = true;
                AndroidUtilities.e3(new ActionRunnable(owner, 3));
            }
            owner.applyPendingSelection(currentState);
            owner.refreshUi();
            owner.openPendingTask(currentState);
        }
    }
}
