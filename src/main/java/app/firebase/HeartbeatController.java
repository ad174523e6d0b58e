/*
 * Schedules reads and writes of daily heartbeat records on an executor. The storage object is only
 * built on first use, through a lazily evaluated provider. Both public methods first check that
 * the user has unlocked the device. They then run a HeartbeatTask on the executor: kind 0 to read
 * and encode the stored heartbeats, kind 1 to record today's date for the current user agent.
 * Tasks lock this controller, so reads and writes never run at the same time.
 */
package app.firebase;

import android.content.Context;
import android.os.UserManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.Executor;

import app.components.LazyValue;
import app.inject.ValueProvider;

public final class HeartbeatController implements HeartbeatSource, HeartbeatSink {
    public final Executor executor;
    public final LazyValue store;
    public final Set dependencies;
    public final ValueProvider infoProvider;
    public final Context context;

    public HeartbeatController(Context context, String appId, Set dependencies, ValueProvider infoProvider, Executor executor) {
        // MultiProvider kind 0 builds a HeartbeatStorage for this context and app id when the
        // LazyValue is first read.
        LazyValue kvb = new LazyValue(new MultiProvider(0, context, appId));
        this.store = kvb;
        this.dependencies = dependencies;
        this.executor = executor;
        this.infoProvider = infoProvider;
        this.context = context;
    }

    public final Task getHeartbeatsAsync() {
        // Storage is only touched once the user has unlocked the device.
        if (!this.context.getSystemService(UserManager.class).isUserUnlocked()) {
            // While the user is locked, callers get an empty-string result instead of a payload.
            return Tasks.forResult("");
        }
        HeartbeatTask heartbeatTask = new HeartbeatTask(this, 0);
        return Tasks.call(this.executor, heartbeatTask);
    }

    /**
     * The resulting task is not returned, so callers cannot wait on or observe the write.
     */
    public final void storeHeartbeat() {
        // Nothing is recorded when the injected dependency set is empty.
        if (this.dependencies.size() <= 0) {
            Tasks.forResult(null);
            return;
        }
        if (!this.context.getSystemService(UserManager.class).isUserUnlocked()) {
            Tasks.forResult(null);
            return;
        }
        HeartbeatTask heartbeatTask = new HeartbeatTask(this, 1);
        Tasks.call(this.executor, heartbeatTask);
    }
}
