/*
 * Tombstone sync item of kind 4, holding only an id and a checked creation timestamp.
 */
package app.tasks4;

public final class RemovedItem extends SyncItem
{
	public final String createdAt;

	public RemovedItem(String id, String createdAt)
	{
		super(4, id);
		Checks.checkText(id, "id");
		Checks.parseInstant(createdAt, "created_at");
		this.createdAt = createdAt;
	}
}
