package app.autolink;

import java.util.List;

import org.telegram.messenger.MapCircleOptions;

import app.tasks4.OutboxSync;
import app.tasks4.PositionCursor;
import app.tasks4.SyncFailure;
import app.tasks4.TasksCloudAccount;

/**
 * One holder whose role depends on kind and on the type of target, like TargetWrapper: the boards
 * map of an account (kind 0), the realtime syncer's view of its account's engine (target a
 * TasksCloudAccount), a page of snapshot or change rows handed to StateCallback, a socket session
 * (kind 14) or the options of a map circle (kind 29, value a CircleSettings).
 */
public final class MultiAdapter implements MapCircleOptions, app.cyrimex.FragmentHost {
    public final int kind;
    public Object target;
    public Object value;

    // A page of rows from tasks/snapshot or tasks/changes.
    public Integer counter;
    public List items;
    public List entries;
    public String cursor;
    public String serverTime;
    public boolean partial;

    public MultiAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public MultiAdapter(int kind) {
        this.kind = kind;
    }

    /** As a map block's caption host (kind 23, target the PageMapView): the block's item. */
    @Override
    public app.cyrimex.PageItem getCurrentItem() {
        return ((app.cyrimex.PageMapView) target).dr;
    }

    @Override
    public org.telegram.ui.Cells.TextBlockCell getTextSelection() {
        app.cyrimex.PageLayout page = getPage();
        return page == null ? null : page.getTextSelectionHelper();
    }

    @Override
    public android.view.View getSelectable() {
        return (app.cyrimex.PageMapView) target;
    }

    @Override
    public app.cyrimex.PageLayout getPage() {
        app.cyrimex.PageListener listener = ((app.cyrimex.PageMapView) target).listener;
        return listener instanceof app.cyrimex.PageAdapter ? ((app.cyrimex.PageAdapter) listener).page : null;
    }

    /** Milliseconds left of the engine's retry-after window, 0 once it has passed. */
    public long getRemainingTime() {
        OutboxSync engine = ((TasksCloudAccount) this.target).getOrOpenEngine();
        return Math.max(0L, engine.retryAfterUntil - System.currentTimeMillis());
    }

    /** Hands a realtime failure to the account's engine, on the engine's worker. */
    public void handleInputEvent(SyncFailure error, PositionCursor snapshot) {
        TasksCloudAccount account = (TasksCloudAccount) this.target;
        TasksCloudAccount.worker.execute(() -> account.getOrOpenEngine().onResult(error, snapshot, null));
    }
}
