/*
 * Sync step that stores the flag as the owner account's realtimeEnabled setting, starts the given
 * sync, then calls onRealtimeUpdate on the account and returns null. Both kind branches perform
 * these same steps in this order.
 */
package app.tasks4;

public final class StateSetter implements SyncStep2 {
	public final int kind;
	public final TasksCloudAccount owner;
	public final boolean flag;

	public StateSetter(TasksCloudAccount owner, boolean flag, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.flag = flag;
	}

	@Override
	public final Object buildResult(OutboxSync sync) {
		switch (kind) {
			case 0: {
				TasksCloudAccount owner = this.owner;
				owner.realtimeEnabled = flag;
				sync.start();
				owner.onRealtimeUpdate();
				return null;
			}
			default: {
				TasksCloudAccount owner = this.owner;
				owner.realtimeEnabled = flag;
				sync.start();
				owner.onRealtimeUpdate();
				return null;
			}
		}
	}
}
