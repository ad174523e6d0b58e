package app.autolink;

import java.util.regex.Pattern;

/**
 * The forms of Google Play values: product and base-plan ids, ISO-8601 billing periods and
 * purchase tokens.
 */
public final class Patterns {

    public static final Pattern idPattern = Pattern.compile("[a-z0-9][a-z0-9._-]{0,62}");
    public static final Pattern planIdPattern = idPattern;
    /** "P1M", "P12W": group 1 the count, group 2 the unit. */
    public static final Pattern durationPattern = Pattern.compile("P([0-9]{1,3})([DWMY])");
    public static final Pattern tokenPattern = Pattern.compile("[A-Za-z0-9._-]{1,4096}");

    private Patterns() {
    }

    public static boolean isValidToken(String token) {
        return token != null && tokenPattern.matcher(token).matches();
    }
}
