/*
 * Immutable snapshot of one shared list: counters, flags, title, description and seven lists, each
 * stored through StringFormatter.immutableCopy. Lookups scan linearly and return the first match.
 * findTask searches invites, findLabel searches tasks, and findItem and countActive walk members.
 * An element of another type makes the cast throw ClassCastException. copy rebuilds the snapshot
 * with fixed version and lock values.
 */
package app.tasks4;

import app.common.StringFormatter;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class TaskSnapshot
{
	public final int count;
	public final long updatedAt;
	public final String title;
	public final int version;
	public final int order;
	public final boolean isPublic;
	public final boolean isLocked;
	public final String description;
	public final List tasks;
	public final List members;
	public final List invites;
	public final List archived;
	public final List comments;
	public final List links;
	public final List labels;

	public TaskSnapshot(
		int version,
		boolean locked,
		boolean isPublic,
		long updatedAt,
		String title,
		String description,
		List tasks,
		List members,
		List invites,
		List comments,
		List links,
		List labels,
		int order,
		int count,
		List archived)
	{
		this.archived = StringFormatter.immutableCopy(archived);
		this.version = version;
		this.isLocked = locked;
		this.isPublic = isPublic;
		this.updatedAt = updatedAt;
		this.title = title;
		this.description = description;
		this.tasks = StringFormatter.immutableCopy(tasks);
		this.members = StringFormatter.immutableCopy(members);
		this.invites = StringFormatter.immutableCopy(invites);
		this.comments = StringFormatter.immutableCopy(comments);
		this.links = StringFormatter.immutableCopy(links);
		this.labels = StringFormatter.immutableCopy(labels);
		this.order = order;
		this.count = count;
	}

	public static TaskSnapshot empty(int version, long updatedAt)
	{
		List empty = Collections.EMPTY_LIST;
		// Title and description are null and both counters are 0.
		return new TaskSnapshot(version, false, false, updatedAt, null, null, empty, empty, empty, empty, empty, empty, 0, 0, empty);
	}

	public final boolean isEmpty()
	{
		// Only the lists are checked, so a snapshot with count 5 but no list entries still counts
		// as empty.
		return tasks.isEmpty()
			&& members.isEmpty()
			&& invites.isEmpty()
			&& archived.isEmpty()
			&& comments.isEmpty()
			&& links.isEmpty()
			&& labels.isEmpty();
	}

	public final TaskShadowRecord findTask(String taskId)
	{
		Iterator i = invites.iterator();

		while (i.hasNext())
		{
			TaskShadowRecord item = (TaskShadowRecord) i.next();

			// Matches on the id inherited from SyncItem; a null taskId never matches.
			if (item.id.equals(taskId))
				return item;
		}

		return null;
	}

	public final QueuedItem findLabel(String labelId)
	{
		Iterator i = tasks.iterator();

		while (i.hasNext())
		{
			QueuedItem item = (QueuedItem) i.next();

			if (item.id.equals(labelId))
				return item;
		}

		return null;
	}

	public final int countActive(long now)
	{
		int total = 0;
		Iterator i = members.iterator();

		while (i.hasNext())
		{
			TaskEntry item = (TaskEntry) i.next();

			// Hidden entries are never counted. A state-1 invitation expiring exactly at now is
			// not counted, since the test is strictly greater.
			if (item.isVisible)
			{
				// Counted when cancelledAt is set, or when an open invite has not yet expired.
				boolean isCounted = item.cancelledAt != null
					|| (item.invitation != null && item.invitation.state == 1
						&& Checks.parseInstant((String) item.invitation.expiresAt, "instant") > now);

				if (isCounted)
					total++;
			}
		}

		return total;
	}

	public final TaskEntry findItem(String itemId)
	{
		Iterator i = members.iterator();

		while (i.hasNext())
		{
			TaskEntry inv = (TaskEntry) i.next();

			if (inv.id.equals(itemId))
				return inv;
		}

		return null;
	}

	public final TaskSnapshot copy()
	{
		// copy always sets version 8 and isLocked false and keeps everything else; the constructor
		// copies the lists again.
		return new TaskSnapshot(8, false, isPublic, updatedAt, title, description, tasks, members, invites, comments, links, labels, order, count, archived);
	}
}
