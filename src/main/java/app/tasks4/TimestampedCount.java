package app.tasks4;

/**
 * Immutable pair; the constructor takes the timestamp before the count.
 */
public final class TimestampedCount
{
	public final int count;
	public final long timestamp;

	public TimestampedCount(long ts, int count)
	{
		this.timestamp = ts;
		this.count = count;
	}
}
