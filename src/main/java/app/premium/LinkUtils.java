package app.premium;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Pattern;

/** Checks of what the Pro linking screen shows and opens: bot usernames and t.me links. */
public final class LinkUtils {
    /** A bot username as the Pro server names the linking bot. */
    public static final Pattern usernamePattern = Pattern.compile("[A-Za-z][A-Za-z0-9_]{3,31}");

    private LinkUtils() {
    }

    /** The link when it is an https link to t.me without user info, else null. */
    public static String validateTmeLink(String link) {
        if (link == null) {
            return null;
        }
        try {
            URI uri = new URI(link);
            return "https".equals(uri.getScheme()) && "t.me".equalsIgnoreCase(uri.getHost()) && uri.getRawUserInfo() == null ? link : null;
        } catch (URISyntaxException e) {
            return null;
        }
    }
    /**
     * The code of a refused link that the screen shows a text for: 9 another account, 4 linking
     * paused, 10 not configured, 11 storage unavailable, 5 the session or device key changed, 8 a
     * reply that could not be trusted, 7 anything else.
     */
    public static int mapErrorCode(int code, String reason) {
        if (reason != null) {
            switch (reason) {
                case "account_mismatch":
                    return 9;
                case "bind_paused":
                    return 4;
                case "not_configured":
                    return 10;
                case "storage_unavailable":
                    return 11;
                case "link_changed":
                case "device_key_changed":
                case "session_changed":
                    return 5;
                case "unknown_signing_key":
                case "invalid_response":
                    return 8;
                default:
                    break;
            }
        }
        return 7;
    }
}
