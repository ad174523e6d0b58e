package app.tasks4;

public final class SyncOutcome
{
	/**
	 * Shared outcomes that carry no reason.
	 */
	public static final SyncOutcome ALLOWED = new SyncOutcome(null, true);
	public static final SyncOutcome DENIED = new SyncOutcome(null, false);
	public final String reason;
	public final boolean allowed;

	public SyncOutcome(String reason, boolean allowed)
	{
		this.reason = reason;
		this.allowed = allowed;
	}
}
