package app.consent;

/**
 * A Pro server answer as account deletion reads it: the tier it failed on (version; 4 an HTTP
 * answer), the HTTP status (kind), the server's retry-after count, its error label and code, and
 * whether the request was sent (enabled).
 */
public final class RetryRecord {
    public final int version;
    public final int kind;
    public final int count;
    public final String label;
    public final String code;
    public final boolean enabled;

    public RetryRecord(int version, int kind, int count, String label, String code, boolean enabled) {
        this.version = version;
        this.kind = kind;
        this.count = count;
        this.label = label;
        this.code = code;
        this.enabled = enabled;
    }
}
