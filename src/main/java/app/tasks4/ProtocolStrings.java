/*
 * Static helpers that map protocol integer codes to wire or display names and back, plus small
 * list, text-view and string helpers. Most name lookups accept a range starting at 1 and throw
 * NullPointerException via throw null for anything else. archiveStateName and tokenErrorName
 * return the text "null" instead. The parse methods try candidate codes and compare their names,
 * so they stay in step with the name tables.
 */
package app.tasks4;

import app.entries.EntryModel;
import app.entries.IndexedEntry;
import app.layout.SizedLayoutParams;
import app.registry.ClassBinding;
import app.status.AccountStatusMapper;
import org.telegram.ui.Components.ii0;

public abstract class ProtocolStrings {
    /**
     * Returns the first code from AccountStatusMapper.ordinals(4) whose listKindName equals name,
     * e.g. code 2 matches "task". Codes must stay within 1 to 4 or listKindName throws. No match
     * throws InvalidWireValueException("kind").
     */
    public static int parseKind(String name) {
        for (int d : AccountStatusMapper.ordinals(4)) {
            if (listKindName(d).equals(name)) {
                return d;
            }
        }
        throw new InvalidWireValueException("kind");
    }

    /**
     * Same search over changeName, but an unknown name yields 0 instead of an exception, so
     * callers must treat 0 as unrecognised.
     */
    public static int parseChangeKind(String name) {
        for (int d : AccountStatusMapper.ordinals(6)) {
            if (changeName(d).equals(name)) {
                return d;
            }
        }
        return 0;
    }

    /**
     * Returns false only for 4, 40, 44, 52 and 71 and true for every other code from 1 to 72;
     * anything outside that range throws NullPointerException.
     */
    public static boolean isFlagSet(int d) {
        switch (d) {
            case 1: case 2: case 3: return true;
            case 4: return false;
            case 5: case 6: case 7: case 8: case 9: case 10: case 11: case 12: case 13: case 14: case 15: case 16: case 17: case 18: case 19: case 20: case 21: case 22: case 23: case 24: case 25: case 26: case 27: case 28: case 29: case 30: case 31: case 32: case 33: case 34: case 35: case 36: case 37: case 38: case 39: return true;
            case 40: return false;
            case 41: case 42: case 43: return true;
            case 44: return false;
            case 45: case 46: case 47: case 48: case 49: case 50: case 51: return true;
            case 52: return false;
            case 53: case 54: case 55: case 56: case 57: case 58: case 59: case 60: case 61: case 62: case 63: case 64: case 65: case 66: case 67: case 68: case 69: case 70: return true;
            case 71: return false;
            case 72: return true;
            default: throw null;
        }
    }

    /**
     * Maps 1 to 5 to claimed, enqueued, completed, released and skipped; the nested ifs return at
     * the first equal value.
     */
    public static String claimStateName(int i) {
        if (i != 1) { if (i != 2) { if (i != 3) { if (i != 4) { if (i != 5) {
                    throw null;
                }
                return "skipped";
            } return "released"; } return "completed"; } return "enqueued"; } return "claimed";
    }

    public static String pendingStateName(int i) {
        switch (i) {
            case 1: return "pending";
            case 2: return "accepted";
            case 3: return "declined";
            case 4: return "revoked";
            case 5: return "left";
            case 6: return "expired";
            default: throw null;
        }
    }

    public static String changeName(int d) {
        switch (d) {
            case 1: return "revision_changed";
            case 2: return "invitation_changed";
            case 3: return "invitation_expired";
            case 4: return "completed_task";
            case 5: return "field_changed";
            case 6: return "members_changed";
            default: throw null;
        }
    }

    public static String decisionName(int i) {
        if (i != 1) { if (i != 2) { if (i != 3) {
                    throw null;
                }
                return "leave";
            } return "decline"; } return "accept";
    }

    public static String listKindName(int i) {
        if (i != 1) { if (i != 2) { if (i != 3) {
                    if (i != 4) { throw null; } return "block";
                } return "invitation"; } return "task"; } return "list";
    }

    public static String roleName(int i) {
        if (i != 1) { if (i != 2) {
                    throw null;
                }
                return "assignee";
            } return "owner";
    }

    /**
     * Integer division truncates toward zero: (25 - 5) / 4 + 10 = 15, while (3 - 5) / 4 + 10 = 10;
     * a scale of 0 throws ArithmeticException.
     */
    public static int scaledOffset(int currentOffset, int origin, int scale, int baseOffset) {
        return (currentOffset - origin) / scale + baseOffset;
    }

    /**
     * Subtracts both the list size and current from limit: limit 10, 3 items and current 2 give 5.
     * The result goes negative once past the limit.
     */
    public static int remainingCapacity(int current, int limit, java.util.ArrayList items) {
        return limit - (items.size() + current);
    }

    /**
     * Id 7 with "#" and "!" gives a builder holding "#7!", still open for appends.
     */
    public static StringBuilder buildLabel(int id, String prefix, String suffix) {
        return new StringBuilder(prefix).append(id).append(suffix);
    }

    /**
     * Returns a mutable single-entry map; raw types, so neither key nor value type is checked.
     */
    public static java.util.HashMap mapOf(Class key, ClassBinding value) {
        java.util.HashMap map = new java.util.HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * Copies first, so later changes to the source map do not show through the returned read-only
     * view.
     */
    public static java.util.Map readOnlyCopy(java.util.HashMap map) {
        return java.util.Collections.unmodifiableMap(new java.util.HashMap(map));
    }

    /**
     * Only container gets the SizedLayoutParams of w by h; content is just passed to the ii0
     * constructor.
     */
    public static ii0 attachLayout(android.view.View container, android.view.View content, int w, int h) {
        container.setLayoutParams(new SizedLayoutParams(w, h));
        return new ii0(content);
    }

    /**
     * Argument order here is size then unit, unlike styleText and applyTextSize, which take unit
     * then size.
     */
    public static void setLabelText(float size, int unit, int resId, android.widget.TextView view, String fallback) {
        view.setTextSize(unit, size);
        view.setText(org.telegram.messenger.qc_2.N0(resId, fallback));
    }

    public static void addLocalizedItem(int resId, String fallback, java.util.ArrayList items) {
        items.add(org.telegram.ui.Components.d31.u(org.telegram.messenger.qc_2.N0(resId, fallback)));
    }

    public static void styleText(android.widget.TextView view, int unit, float size) {
        view.setTextSize(unit, size);
        view.setTypeface(org.telegram.messenger.e0_2.o());
    }

    /**
     * The caller's builder keeps the appended message, and the logged text is the whole
     * accumulated builder, not just this message.
     */
    public static void appendAndLog(String message, StringBuilder builder) {
        builder.append(message);
        org.telegram.messenger.q7_2.b(builder.toString());
    }

    public static void addEntry(EntryModel entry, int index, java.util.ArrayList entries) {
        entries.add(new IndexedEntry(entry, index));
    }

    /**
     * Looks for a and b as one joined run: a "ab", b "cd" and target "xabcdy" give true, while
     * "xab-cdy" gives false.
     */
    public static boolean containsJoined(String a, String b, String target) {
        return target.contains(new StringBuilder(a).append(b).toString());
    }

    /**
     * Also supplies ProtocolException's message, so its range 1 to 15 bounds the codes that
     * exception accepts.
     */
    public static String errorCodeName(int d) {
        switch (d) {
            case 1: return "NOT_LINKED";
            case 2: return "NOT_READY";
            case 3: return "NOT_FOUND";
            case 4: return "NOT_OWNER";
            case 5: return "INVALID";
            case 6: return "BUSY_STATE";
            case 7: return "PRINCIPAL_CHANGED";
            case 8: return "IMPORT_STALE";
            case 9: return "STORAGE";
            case 10: return "CLOSED";
            case 11: return "CONSENT_WITHDRAWN";
            case 12: return "SELF_ASSIGNMENT";
            case 13: return "ASSIGNMENT_LIMIT";
            case 14: return "CHANGED_ELSEWHERE";
            case 15: return "NOT_ALLOWED";
            default: throw null;
        }
    }

    /**
     * An unknown code returns the four-letter text "null", not a null reference, and
     * tokenErrorName does the same.
     */
    public static String archiveStateName(int i) {
        if (i != 1) { if (i != 2) { if (i != 3) {
                    return "null";
                }
                return "RETIRED";
            } return "ARCHIVE"; }
        return "NONE";
    }

    public static String tokenErrorName(int d) {
        switch (d) {
            case 1: return "MALFORMED";
            case 2: return "UNKNOWN_KID";
            case 3: return "BAD_SIGNATURE";
            case 4: return "WRONG_PURPOSE";
            case 5: return "INVALID_CLAIMS";
            case 6: return "STALE";
            default: return "null";
        }
    }

    /** Adds a header row with the string res (or, without an id, the one named key) to a row list. */
    public static void addStringItem(int res, String key, java.util.ArrayList items) {
        items.add(org.telegram.ui.Components.d31.b(org.telegram.messenger.LocaleController.getString(res, key)));
    }

    /** Sets a text view's size, in the given TypedValue unit. */
    public static void applyTextSize(android.widget.TextView view, int unit, float size) {
        view.setTextSize(unit, size);
    }

    /** Whether query starts one of the words of text after the first (words split by separator). */
    public static boolean containsWordStart(String separator, String query, String text) {
        // Pattern.quote makes the separator literal, so "." splits only on dots; split also drops
        // trailing empty words.
        String[] words = text.split(java.util.regex.Pattern.quote(separator));
        // Starting at 1 skips the first word: with separator " " and query "ba", "foo bar" gives
        // true and "bar foo" gives false.
        for (int i = 1; i < words.length; i++) {
            if (words[i].startsWith(query)) {
                return true;
            }
        }
        return false;
    }

    /** The top that centres size in total (split by divisor), below offset. */
    public static int centerVertically(int total, int size, int divisor, int offset) {
        // Total 100, size 40, divisor 2 and offset 10 give 10 + 30 = 40; integer division drops
        // any remainder.
        return offset + (total - size) / divisor;
    }

    /** Adds a list header: text, or the string textId when text is null. */
    public static void addHeader(int textId, CharSequence text, java.util.ArrayList list) {
        list.add(org.telegram.ui.Components.ListItem.asHeader(0, text != null ? text : org.telegram.messenger.LocaleController.getString(textId)));
    }
}
