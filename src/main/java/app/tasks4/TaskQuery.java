package app.tasks4;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class TaskQuery {
	public final String accountId;
	public final String cursor;
	public final long since;
	public final Set ids;
	public final Set tags;
	public final Set statuses;
	public final long limit;
	public final boolean descending;

	public TaskQuery(
		String accountId,
		String cursor,
		long since,
		HashSet ids,
		HashSet tags,
		HashSet statuses,
		long limit,
		boolean descending
	) {
		this.accountId = accountId;
		this.cursor = cursor;
		this.since = since;
		// The sets are copied and wrapped read-only, so a null set argument throws
		// NullPointerException. The other values are stored unchecked.
		this.ids = Collections.unmodifiableSet(new HashSet(ids));
		this.tags = Collections.unmodifiableSet(new HashSet(tags));
		this.statuses = Collections.unmodifiableSet(new HashSet(statuses));
		this.limit = limit;
		this.descending = descending;
	}
}
