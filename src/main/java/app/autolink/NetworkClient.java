package app.autolink;

/** Checks of what the Pro server sends back. */
public final class NetworkClient {
    private NetworkClient() {
    }

    /** A server error or reason code as given when it is a plain code, else null. */
    public static String sanitize(String code) {
        return code != null && Patterns.idPattern.matcher(code).matches() ? code : null;
    }

    /** The refusal of a Pro request with this HTTP status (0 when the server was not asked) and error code. */
    public static app.pro.AuthException error(int status, String code) {
        return new app.pro.AuthException(status, code);
    }
}
