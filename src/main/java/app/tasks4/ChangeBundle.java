/*
 * Immutable page of sync changes: task, assignment, invitation, tombstone and error lists, with
 * the version, page size and page index that came with them. Four lists are copied before
 * wrapping, so later edits to the caller's ArrayLists do not show through.
 */
package app.tasks4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChangeBundle
{
	public final List tasks;
	public final List assignments;
	public final List invitations;
	public final List tombstones;
	public final List errors;
	public final int version;
	public final int pageSize;
	public final int pageIndex;

	public ChangeBundle(
		ArrayList tasks,
		ArrayList assignments,
		ArrayList invitations,
		ArrayList tombstones,
		ArrayList errors,
		int version,
		int pageSize,
		int pageIndex)
	{
		this.tasks = Collections.unmodifiableList(new ArrayList(tasks));
		this.assignments = Collections.unmodifiableList(new ArrayList(assignments));
		this.invitations = Collections.unmodifiableList(new ArrayList(invitations));
		this.tombstones = Collections.unmodifiableList(new ArrayList(tombstones));
		// errors is wrapped without a copy, so changes the caller makes to that list stay visible
		// through this field.
		this.errors = Collections.unmodifiableList(errors);
		this.version = version;
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
	}
}
