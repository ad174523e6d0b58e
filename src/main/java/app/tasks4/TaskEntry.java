/*
 * One member entry of a shared task. It derives a numeric display state, a display string and a
 * pending-invite flag from its fields. computeState checks in a fixed order: hidden, cancellation
 * time, pending revision, pending invite, invitation state, then annotation. resolveTitle returns
 * the first non-null of cancelledAt, pendingRevision, the recipient id and the annotation's user
 * id.
 */
package app.tasks4;

import app.analytics.AnalyticsEvent;
import app.status.AccountStatusMapper;

public final class TaskEntry
{
	public final String id;
	public final Assignment assignment;
	public final TaskContent content;
	public final boolean isVisible;
	public final AnalyticsEvent invitation;
	public final boolean isCancelled;
	public final String cancelledAt;
	public final String pendingRevision;
	public final String errorMessage;
	public final ListEntry reminder;
	/** How this entry decodes encoded payloads, or null when it has none. */
	public tasks.EntryData data;
	public final boolean isFresh;

	public TaskEntry(
		String id,
		Assignment assignment,
		TaskContent content,
		boolean isFresh,
		boolean isVisible,
		AnalyticsEvent invitation,
		String errorMessage,
		ListEntry reminder,
		String cancelledAt,
		boolean isCancelled,
		String pendingRevision)
	{
		this.id = id;
		this.assignment = assignment;
		this.content = content;
		this.isFresh = isFresh;
		this.isVisible = isVisible;
		this.invitation = invitation;
		this.errorMessage = errorMessage;
		this.reminder = reminder;
		this.cancelledAt = cancelledAt;
		this.isCancelled = isCancelled;
		this.pendingRevision = pendingRevision;
	}

	public final int computeState(long now)
	{
		if (!isVisible)
			return 0;

		// isCancelled decides whether a set cancelledAt gives state 1 (false) or state 3 (true).
		boolean pendingInvite = isCancelled;
		boolean cancelled = (cancelledAt != null) && !pendingInvite;
		boolean finished = (cancelledAt != null) && pendingInvite;
		boolean hasRevision = (pendingRevision != null);
		// Visible entries need non-null content, or this line throws NullPointerException.
		boolean hasReminder = (content.annotation != null);
		boolean pending = isPendingInvite();

		if (cancelled)
			return 1;
		if (finished)
			return 3;
		if (hasRevision)
			return 2;
		// cancelledAt is null by now, so this fires for invitation state 1 or 2 with no
		// errorMessage.
		if (invitation != null && pending)
			return 9;
		if (invitation != null)
		{
			int code = invitation.state;

			// A state-1 invitation gets here only when errorMessage is set. State 6, or a state-1
			// invitation whose expiry is at or before now, gives 8; other states are mapped
			// through AccountStatusMapper.
			if ((code != 6) && !(code == 1 && Checks.parseInstant((String) invitation.expiresAt, "instant") <= now))
			{
				switch (AccountStatusMapper.ordinal(code))
				{
					case 0:
						return 3;
					case 1:
						// isFresh splits mapped action 1 into 5 when fresh and 4 otherwise.
						return isFresh ? 5 : 4;
					case 2:
						return 6;
					case 4:
						return 7;
					case 5:
						return 8;
					default:
						return 9;
				}
			}

			return 8;
		}
		// Reached only with no invitation: an annotation gives 10, none gives 0.
		return hasReminder ? 10 : 0;
	}

	public final String resolveTitle()
	{
		if (!isVisible)
			return null;
		// A set cancelledAt or pendingRevision is returned as is, ahead of any user id.
		if (cancelledAt != null)
			return cancelledAt;
		if (pendingRevision != null)
			return pendingRevision;

		AnalyticsEvent inv = invitation;

		if (inv != null && inv.recipientTgId != null)
			return (String) inv.recipientTgId;

		UserAnnotation anno = content.annotation;
		// content must be non-null once this point is reached.
		return anno != null ? anno.telegramUserId : null;
	}

	public final boolean isPendingInvite()
	{
		if (isVisible && invitation != null && errorMessage == null && cancelledAt == null)
		{
			int code = invitation.state;

			if (code == 1 || code == 2)
				return true;
		}

		return false;
	}
}
