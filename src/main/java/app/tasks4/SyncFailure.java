/*
 * Immutable sync error: code must be non-zero and message non-null, or IllegalArgumentException is
 * thrown.
 */
package app.tasks4;

import app.common.StringFormatter;
import java.util.Collections;
import java.util.List;

public final class SyncFailure
{
	public final int code;
	public final String message;
	public final int statusCode;
	public final int subcode;
	public final int retryAfterSeconds;
	public final List details;
	public final String requestId;

	public SyncFailure(int code, String message, int statusCode, int subcode, int retryAfter, List details, String requestId)
	{
		if (code == 0 || message == null)
			throw new IllegalArgumentException("failure");

		this.code = code;
		this.message = message;
		this.statusCode = statusCode;
		this.subcode = subcode;
		// Negative retry-after values are clamped, so -5 becomes 0.
		this.retryAfterSeconds = Math.max(0, retryAfter);
		// Null or empty details share one immutable empty list; other lists go through
		// StringFormatter.immutableCopy.
		this.details = (details == null || details.isEmpty()) ? Collections.EMPTY_LIST : StringFormatter.immutableCopy(details);
		this.requestId = requestId;
	}
}
