package app.consent;

import java.util.Arrays;
import java.util.List;

/** The error codes the analytics server sends for a rejected upload. */
public final class ErrorCodes {
    public static final List<String> KNOWN = Arrays.asList("invalid_request", "unauthorized", "forbidden",
            "not_found", "conflict", "payload_too_large", "rate_limited", "consent_required", "session_changed");

    private ErrorCodes() {
    }

    public static boolean isKnown(String code) {
        return code != null && KNOWN.contains(code);
    }

    /** The code that stands for an HTTP status. */
    public static String fromStatus(int status) {
        switch (status) {
            case 401:
                return "unauthorized";
            case 403:
                return "forbidden";
            case 404:
            case 410:
                return "not_found";
            case 409:
                return "conflict";
            case 413:
                return "payload_too_large";
            case 429:
                return "rate_limited";
            default:
                return "invalid_request";
        }
    }
}
