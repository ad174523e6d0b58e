package app.tasks4;

public final class SyncOutcome
{
	/**
	 * Shared outcomes that carry no reason.
	 */
	public static final SyncOutcome ALLOWED = new SyncOutcome(null, true);
	public static final SyncOutcome DENIED = new SyncOutcome(null, false);
	/**
	 * Migration planning role (TaskSyncHelper.computeSyncPlan): a folder's cloud list id, or a
	 * folder whose tasks can't be planned (RESET).
	 */
	public static final SyncOutcome RESET = ALLOWED;
	public final String reason;
	public final boolean allowed;
	public final String listId;
	public final boolean unavailable;

	public SyncOutcome(String reason, boolean allowed)
	{
		this.reason = reason;
		this.allowed = allowed;
		this.listId = reason;
		this.unavailable = allowed;
	}
}
