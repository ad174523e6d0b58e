/*
 * Holds a numeric status code, an optional detail object and a kind that decides how the value
 * prints. Codes 1 to 19 have names through nameOf. toString uses those names only when kind is 0;
 * any other kind falls back to the default Object text.
 */
package app.folders;

public final class StatusCode {
	public final int kind;
	public final int code;
	public final Object detail;

	/**
	 * Arguments come as code, detail, kind, which is not the field order, so swapping the two ints
	 * still compiles.
	 */
	public StatusCode(int code, Object detail, int kind) {
		this.kind = kind;
		this.code = code;
		this.detail = detail;
	}

	static final int MIGRATING = 1;
	static final int ARCHIVED = 2;
	static final int CONSENT = 3;
	static final int INVALID = 4;
	static final int NOT_FOUND = 5;
	static final int PRO_REQUIRED = 6;
	static final int NOT_LINKED = 7;
	static final int LINK_CHANGED = 8;
	static final int NOT_READY = 9;
	static final int NOT_OWNER = 10;
	static final int BUSY = 11;
	static final int IMPORT_STALE = 12;
	static final int ASSIGN_SELF = 13;
	static final int ASSIGN_LIMIT = 14;
	static final int ASSIGN_CHANGED = 15;
	static final int ASSIGN_COMPLETED = 16;
	static final int ASSIGN_NEEDS_SYNC = 17;
	static final int ACCOUNT_CHANGED = 18;
	static final int STORAGE = 19;

	/**
	 * Kind 2 means toString gives the default Object form, not the name of code 2.
	 */
	public static final StatusCode DEFAULT = new StatusCode(2, null, 2);

	// name of a status code, or null for an unknown one
	private static String nameOf(int code) {
		switch (code) {
			case MIGRATING: return "MIGRATING";
			case ARCHIVED: return "ARCHIVED";
			case CONSENT: return "CONSENT";
			case INVALID: return "INVALID";
			case NOT_FOUND: return "NOT_FOUND";
			case PRO_REQUIRED: return "PRO_REQUIRED";
			case NOT_LINKED: return "NOT_LINKED";
			case LINK_CHANGED: return "LINK_CHANGED";
			case NOT_READY: return "NOT_READY";
			case NOT_OWNER: return "NOT_OWNER";
			case BUSY: return "BUSY";
			case IMPORT_STALE: return "IMPORT_STALE";
			case ASSIGN_SELF: return "ASSIGN_SELF";
			case ASSIGN_LIMIT: return "ASSIGN_LIMIT";
			case ASSIGN_CHANGED: return "ASSIGN_CHANGED";
			case ASSIGN_COMPLETED: return "ASSIGN_COMPLETED";
			case ASSIGN_NEEDS_SYNC: return "ASSIGN_NEEDS_SYNC";
			case ACCOUNT_CHANGED: return "ACCOUNT_CHANGED";
			case STORAGE: return "STORAGE";
			default: return null;
		}
	}

	@Override
	public String toString() {
		switch (kind) {
			case 0: {
				// For kind 0 the detail must be a String or null; any other type fails this cast.
				String message = (String)detail;
				String name = nameOf(code);
				if (message == null) {
					// With no message, an unknown code leaves nothing to print, so it throws.
					if (name == null) throw new NullPointerException();
					return name;
				}
				// Example: code 5 with detail "x" gives NOT_FOUND(x), while code 99 with "x" gives
				// null(x).
				return new StringBuilder().append(name != null ? name : "null")
						.append("(").append(message).append(")").toString();
			}
			default:
				return super.toString();
		}
	}
}
