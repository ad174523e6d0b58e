package app.pro;

import app.autolink.ThrottleState;

/** Pro server addresses. */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** The base address joined with a path. */
    public static String joinLines(String baseUrl, String path) {
        return ThrottleState.joinLines(baseUrl, path);
    }
}
