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
}
