package app.tasks4;

/**
 * Eight named import outcomes; the enum carries no data or behaviour.
 */
public enum ImportStatus
{
	NEW,
	ALREADY_IMPORTED,
	PENDING,
	RESEND,
	INVALID,
	BLOCKED_BY_FOLDER,
	CLOUD_INBOX,
	REMOVED_IN_CLOUD;
}
