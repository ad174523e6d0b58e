/*
 * Applies a realtime on/off switch to an account as one sync step. buildResult sets
 * realtimeEnabled, calls releaseAll on the context only when notify is set, then always calls
 * onRealtimeUpdate, and returns null.
 */
package app.tasks4;

public final class StateUpdate implements SyncStep2 {
    public final TasksCloudAccount target;
    public final boolean enabled;
    public final boolean notify;

    public StateUpdate(TasksCloudAccount tasksCloudAccount, boolean enabled, boolean notify) {
        this.target = tasksCloudAccount;
        this.enabled = enabled;
        this.notify = notify;
    }

    @Override
    public final Object buildResult(OutboxSync context) {
        TasksCloudAccount account = this.target;
        boolean enabled = this.enabled;
        boolean notify = this.notify;
        account.realtimeEnabled = enabled;
        if (notify) {
            context.releaseAll();
        }
        account.onRealtimeUpdate();
        return null;
    }
}
