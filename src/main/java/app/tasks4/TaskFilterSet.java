/*
 * Immutable filter made of sets of keys, deleted ids and labels plus a complete flag, and compared
 * by value.
 */
package app.tasks4;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class TaskFilterSet {
	public final Set keys;
	public final Set deletedIds;
	public final boolean complete;
	public final Set labels;

	public TaskFilterSet(
		HashSet keys,
		HashSet deletedIds,
		boolean complete,
		HashSet labels
	) {
		// Each set is copied before it is wrapped, so later changes to the caller's sets do not
		// show through.
		this.keys = Collections.unmodifiableSet(new HashSet(keys));
		this.deletedIds = Collections.unmodifiableSet(new HashSet(deletedIds));
		this.complete = complete;
		this.labels = Collections.unmodifiableSet(new HashSet(labels));
	}

	@Override
	public final boolean equals(Object other) {
		if (!(other instanceof TaskFilterSet)) {
			return false;
		}
		TaskFilterSet filterSet = (TaskFilterSet) other;
		return complete == filterSet.complete
			&& keys.equals(filterSet.keys)
			&& deletedIds.equals(filterSet.deletedIds)
			&& labels.equals(filterSet.labels);
	}

	@Override
	public final int hashCode() {
		// All four fields that equals compares feed into the hash, so equal filter sets always
		// share a hash.
		return (keys.hashCode() * 31) + deletedIds.hashCode() * 17
			+ labels.hashCode()
			+ (complete ? 1 : 0);
	}
}
