/*
 * Validates and holds one shared task received from the sync wire. Bad combinations throw
 * InvalidWireValueException, named after the wire field at fault. The constructor checks the id,
 * revision and owner text and refuses a zero viewer role. It also refuses a completion time on an
 * uncompleted task and parses every timestamp before storing it. Role 2 adds rules that tie
 * content to the invitation.
 */
package app.tasks4;

import app.analytics.AnalyticsEvent;

public final class Assignment extends SyncItem
{
	public final String revision;
	public final String ownerId;
	public final int viewerRole;
	public final TaskContent content;
	public final boolean isCompleted;
	public final String createdAt;
	public final AnalyticsEvent invitation;
	public final String updatedAt;
	public final String completedAt;

	public Assignment(String id, String revision, String ownerId, int viewerRole, TaskContent content, boolean isCompleted, String completedAt, String createdAt, String updatedAt, AnalyticsEvent invitation)
	{
		// Kind 2 is the value ItemCodec.serializeItem passes to ProtocolStrings.listKindName for
		// this type.
		super(2, id);
		Checks.checkId(id, "id");
		Checks.checkText(revision, "revision");
		this.revision = revision;
		Checks.checkText(ownerId, "owner_tg_id");
		this.ownerId = ownerId;

		if (viewerRole == 0)
			throw new InvalidWireValueException("viewer_role");
		else
		{
			this.viewerRole = viewerRole;
			this.content = content;
			this.isCompleted = isCompleted;

			// A completed task may still have no completedAt; only a completedAt on an uncompleted
			// task is rejected.
			if (!isCompleted && completedAt != null)
				throw new InvalidWireValueException("completed_at");
			else
			{
				if (completedAt != null)
					Checks.parseInstant(completedAt, "completed_at");
				this.completedAt = completedAt;
				Checks.parseInstant(createdAt, "created_at");
				this.createdAt = createdAt;
				Checks.parseInstant(updatedAt, "updated_at");
				this.updatedAt = updatedAt;
				// Role 2 needs content with no list id and no annotation, plus an invitation in
				// state 2; an invitation in state 1, for example, fails with "viewer_role".
				if (viewerRole == 2 && (content == null || content.listId != null || content.annotation != null || invitation == null || invitation.state != 2))
					throw new InvalidWireValueException("viewer_role");
				else
					this.invitation = invitation;
			}
		}
	}
}
