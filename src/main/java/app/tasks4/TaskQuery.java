/*
 * Immutable record of a query for one account key and scope at a revision. It holds sets of
 * imported, pending and removed keys, a creation time and an acknowledged flag.
 */
package app.tasks4;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class TaskQuery {
	public final String accountKey;
	public final String scope;
	public final long revision;
	public final Set importedKeys;
	public final Set pendingKeys;
	public final Set removedKeys;
	public final long createdAt;
	public final boolean acknowledged;

	public TaskQuery(
		String accountKey,
		String scope,
		long revision,
		HashSet importedKeys,
		HashSet pendingKeys,
		HashSet removedKeys,
		long createdAt,
		boolean acknowledged
	) {
		this.accountKey = accountKey;
		this.scope = scope;
		this.revision = revision;
		// Each set is copied and made read-only, so the query keeps a snapshot the caller cannot
		// alter.
		this.importedKeys = Collections.unmodifiableSet(new HashSet(importedKeys));
		this.pendingKeys = Collections.unmodifiableSet(new HashSet(pendingKeys));
		this.removedKeys = Collections.unmodifiableSet(new HashSet(removedKeys));
		this.createdAt = createdAt;
		this.acknowledged = acknowledged;
	}
}
