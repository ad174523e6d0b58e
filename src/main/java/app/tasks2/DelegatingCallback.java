package app.tasks2;

import app.actions.StringCallback;
import app.actions2.CacheApi;
import app.actions2.ResultHandler;
import app.folders.StatusCode;
import app.legacyimport.Assignee;

/**
 * Callback / listener that forwards events to
 * the enclosing {@link TasksFragment} using a shared type tag.
 */
public final class DelegatingCallback implements ResultHandler, StringCallback, ResultCallback2 {

    public final int type;
    public final TasksFragment owner;
    public final ScheduleState item;

    public DelegatingCallback(TasksFragment owner, ScheduleState item, int type) {
        this.type = type;
        this.owner = owner;
        this.item = item;
    }

    /**
     * Ignored once the fragment is destroyed or the item has no payload. A non-null payload must
     * be a CacheApi, or the cast fails.
     */
    @Override
    public void onResult(Assignee assignee) {
        TasksFragment fragment = owner;
        if (!fragment.destroyed) {
            ScheduleState itemRef = item;
            if (itemRef.payload != null) {
                CacheApi provider = (CacheApi) itemRef.payload;
                provider.loadStatus(assignee,
                        new androidx.car.app.utils.a_2(fragment, itemRef, assignee, 12));
            }
        }
    }

    @Override
    public void onResult(Object value, StatusCode statusCode) {
        // Every type branch does the same thing. A null statusCode is ignored, otherwise it is
        // shown, and value is never used.
        switch (this.type) {
            case 0:
                if (statusCode != null) {
                    owner.showSyncResult(item, statusCode);
                }
                break;
            case 2:
                if (statusCode != null) {
                    owner.showSyncResult(item, statusCode);
                }
                break;
            case 4:
                if (statusCode != null) {
                    owner.showSyncResult(item, statusCode);
                }
                break;
            case 6:
                if (statusCode != null) {
                    owner.showSyncResult(item, statusCode);
                }
                break;
            default:
                if (statusCode != null) {
                    owner.showSyncResult(item, statusCode);
                }
                break;
        }
    }

    @Override
    public void onError(String text) {
        TasksFragment fragment = owner;
        ScheduleState itemRef = item;
        // The text is stored and awaitingText cleared before applyPendingSelection, so that call
        // sees the new state. There is no destroyed check here.
        itemRef.subtitle = text;
        itemRef.editable = false;
        fragment.applyPendingSelection(itemRef);
    }
}
