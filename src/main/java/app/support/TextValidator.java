/*
 * Normalises and validates user text for descriptions and titles. Titles are trimmed of Unicode
 * blanks code point by code point, then rejected when empty, longer than the limit or made only of
 * marks, separators, controls and format characters. Descriptions use String.trim and fixed size
 * caps. Failures throw IllegalArgumentException with a short code string.
 */
package app.support;

import java.nio.charset.StandardCharsets;

public abstract class TextValidator {

    public static String normalizeDescription(String description) {
        // String.trim removes only chars at or below U+0020, so a description's surrounding U+2028
        // or U+00A0 survives, unlike title trimming.
        String trimmed = description == null ? "" : description.trim();
        // Both caps apply to the trimmed text; length counts UTF-16 units, so 2048 emoji already
        // reach the 4096 limit.
        if (trimmed.length() > 4096 || trimmed.getBytes(StandardCharsets.UTF_8).length > 16384) {
            throw new IllegalArgumentException("invalid_description");
        }
        return trimmed;
    }

    // True if some code point is neither a mark (types 6-8) nor a separator, control or format char (types 12-16).
    public static boolean containsPrintableChar(String string) {
        int index = 0;
        while (index < string.length()) {
            int codePoint = string.codePointAt(index);
            int category = Character.getType(codePoint);
            if (category != 6 && category != 7 && category != 8) {
                switch (category) {
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                        break;
                    default:
                        return true;
                }
            }
            // Stepping by charCount keeps surrogate pairs together, so a supplementary character
            // is classified once, as a whole.
            index += Character.charCount(codePoint);
        }
        return false;
    }

    public static boolean isBlankCodePoint(int character) {
        // Covers tab, line feed, vertical tab, form feed, carriage return and NEL (133).
        if (character >= 9 && character <= 13 || character == 133) {
            return true;
        }
        character = Character.getType(character);
        // 12, 13 and 14 are Character.SPACE_SEPARATOR, LINE_SEPARATOR and PARAGRAPH_SEPARATOR.
        return character == 12 || character == 13 || character == 14;
    }

    public static String validateTitle(int limit, String title) {
        title = title == null ? "" : title;
        title = TextValidator.trimBlankCodePoints(title);
        // The limit counts UTF-16 units after trimming, not code points.
        if (title.isEmpty() || title.length() > limit || !TextValidator.containsPrintableChar(title)) {
            throw new IllegalArgumentException("invalid_title");
        }
        return title;
    }

    public static String trimBlankCodePoints(String string) {
        int start;
        int end;
        int length = string.length();
        for (start = 0; start < length && TextValidator.isBlankCodePoint(Character.codePointAt(string, start)); start += Character.charCount(Character.codePointAt(string, start))) {
        }
        for (end = length; end > start && TextValidator.isBlankCodePoint(Character.codePointBefore(string, end)); end -= Character.charCount(Character.codePointBefore(string, end))) {
        }
        return string.substring(start, end);
    }
}
