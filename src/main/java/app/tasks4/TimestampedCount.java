package app.tasks4;

/**
 * Immutable pair: a notice's id and its kind; the constructor takes the id before the kind.
 */
public final class TimestampedCount
{
	public final int type;
	public final long id;

	public TimestampedCount(long id, int type)
	{
		this.id = id;
		this.type = type;
	}
}
