package app.folders;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import app.legacyimport.Assignee;
import app.support.TextValidator;

/**
 * Text rules of task titles and notes as the Tasks screens apply them before the sync does: a title
 * is one line of at most 200 characters (code points) and 8192 UTF-8 bytes with something
 * printable in it; notes are at most 4096 characters and 16384 bytes.
 */
public final class TaskTextUtils {
    public static final Pattern BREAK_PATTERN = Pattern.compile("[\\r\\n\\u0085\\u2028\\u2029]+");
    public static final Pattern SPACE_PATTERN = Pattern.compile("[\\t\\p{Zs}]+");
    public static final Pattern textPattern = BREAK_PATTERN;

    public static final int TITLE_CHARS = 200;
    public static final int TITLE_BYTES = 8192;

    private TaskTextUtils() {
    }

    /** Blank characters trimmed from both ends; null stays null. */
    public static String clean(CharSequence text) {
        return text == null ? null : TextValidator.trimBlankCodePoints(text.toString());
    }

    public static String trimText(String text) {
        return TextValidator.trimBlankCodePoints(text);
    }

    /** One line: line breaks and runs of spaces become single spaces, then trimmed. */
    public static String normalize(CharSequence text) {
        if (text == null) {
            return null;
        }
        return clean(SPACE_PATTERN.matcher(BREAK_PATTERN.matcher(text).replaceAll(" ")).replaceAll(" "));
    }

    public static boolean isUsable(String text) {
        return text != null && TextValidator.containsPrintableChar(text);
    }

    public static boolean hasContent(String text) {
        return isUsable(text);
    }

    /** A usable single-line title within the limits. */
    public static boolean isValid(String text) {
        return isUsable(text) && !BREAK_PATTERN.matcher(text).find()
                && countCharacters(text) <= TITLE_CHARS && byteLength(text) <= TITLE_BYTES;
    }

    public static boolean isValidTitle(String text) {
        return isValid(text);
    }

    /** The normalized title when it is valid, else null. */
    public static String sanitize(String text) {
        String normalized = normalize(text);
        return isValid(normalized) ? normalized : null;
    }

    public static String toTaskTitle(String text) {
        return text;
    }

    /**
     * Status of a title typed in: code 1 with the normalized title as detail, 2 when nothing
     * usable is left, 3 when it is over the limits.
     */
    public static StatusCode findFilter(CharSequence text) {
        String normalized = normalize(text);
        if (!isUsable(normalized)) {
            return new StatusCode(2, null, 1);
        }
        if (countCharacters(normalized) > TITLE_CHARS || byteLength(normalized) > TITLE_BYTES) {
            return new StatusCode(3, null, 1);
        }
        return new StatusCode(1, normalized, 1);
    }

    public static StatusCode validateTitle(String text) {
        return findFilter(text);
    }

    /** An edit of a title field keeps it on one line and within the limits, or shortens it. */
    public static boolean isAllowed(CharSequence before, String after) {
        if (BREAK_PATTERN.matcher(after).find()) {
            return false;
        }
        if (countCharacters(after) <= TITLE_CHARS && byteLength(after) <= TITLE_BYTES) {
            return true;
        }
        return byteLength(after) < byteLength(before);
    }

    /** Text of a one-line field: no line breaks. */
    public static boolean isAcceptable(CharSequence before, String after) {
        return !BREAK_PATTERN.matcher(after).find();
    }

    public static int countCharacters(String text) {
        return text.codePointCount(0, text.length());
    }

    public static int countUnits(String text) {
        return countCharacters(text);
    }

    public static int measureLength(CharSequence text) {
        return countCharacters(text.toString());
    }

    public static int byteLength(CharSequence text) {
        return text == null ? 0 : text.toString().getBytes(StandardCharsets.UTF_8).length;
    }

    public static int byteLength(int start, int end, String text) {
        return byteLength(text.substring(start, end));
    }

    public static int lengthInRange(int start, int end, String text) {
        return byteLength(start, end, text);
    }

    /** An assignee with a positive peer id and a usable name, else null. */
    public static Assignee toAssignee(long peerId, String displayName) {
        String name = clean(displayName);
        if (peerId <= 0 || !isUsable(name)) {
            return null;
        }
        return new Assignee(peerId, name);
    }
}
