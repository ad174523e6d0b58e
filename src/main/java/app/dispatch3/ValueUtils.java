package app.dispatch3;

import java.util.ArrayList;
import java.util.HashMap;

import com.googlecode.mp4parser.g_2;

import logging.LogWriter;
import media.MediaEntry;

import org.telegram.messenger.qc_2;
import org.telegram.ui.Components.d31;

/**
 * Only static helpers are declared here, and nothing reads or writes instance state.
 */
public abstract class ValueUtils {
    /**
     * Codes 1, 2 and 3 map to 0, 1 and 7, so the result has gaps. Any other code reaches throw
     * null.
     */
    /** A fixed list of the items, in order. */
    @SafeVarargs
    public static <T> java.util.List<T> listOf(T... items) {
        return java.util.Collections.unmodifiableList(java.util.Arrays.asList(items));
    }

    /**
     * Whether acting on an unsent change with this choice creates its task or list again, which
     * the create policy must allow first. Discarding it or taking another copy creates nothing.
     */
    public static boolean requiresCheck(app.tasks.ConflictChoice choice, app.tasks4.OperationKind kind) {
        boolean creates = kind == app.tasks4.OperationKind.TASK_CREATE || kind == app.tasks4.OperationKind.LIST_CREATE;
        return creates && choice != app.tasks.ConflictChoice.DISCARD && choice != app.tasks.ConflictChoice.KEEP_SERVER
                && choice != app.tasks.ConflictChoice.USE_OTHER;
    }

    public static int codeToIndex(int code) {
        if (code == 1) {
            return 0;
        }
        if (code == 2) {
            return 1;
        }
        if (code == 3) {
            return 7;
        }
        // Throwing a null reference raises a NullPointerException, so unknown codes fail instead
        // of getting a default.
        throw null;
    }

    /**
     * Only 1 and 2 are accepted. Every other value throws a NullPointerException.
     */
    public static String sourceName(int i) {
        if (i == 1) {
            return "cloud";
        }
        if (i == 2) {
            return "device";
        }
        throw null;
    }

    /**
     * Valid inputs are 1 to 25. Anything else throws a NullPointerException instead of returning a
     * fallback path.
     */
    public static String screenPath(int i) {
        switch (i) {
            case 1: return "zg.hub";
            case 2: return "zg.pro";
            case 3: return "zg.data_consent";
            case 4: return "zg.my_data";
            case 5: return "zg.account_delete";
            case 6: return "zg.preferences";
            case 7: return "tasks.board";
            case 8: return "tasks.lists";
            case 9: return "tasks.task_editor";
            case 10: return "tasks.calendar";
            case 11: return "tasks.unsent_changes";
            case 12: return "tasks.invitations";
            case 13: return "tasks.archive";
            case 14: return "vault.unlock";
            case 15: return "vault.chats";
            case 16: return "vault.settings";
            case 17: return "chat_lock.unlock";
            case 18: return "chat_lock.settings";
            case 19: return "edit_history.message";
            case 20: return "edit_history.settings";
            case 21: return "calls.recordings";
            case 22: return "tg.chat_list";
            case 23: return "tg.contacts";
            case 24: return "tg.calls";
            case 25: return "tg.settings";
            default: throw null;
        }
    }

    /**
     * Valid inputs are 1 to 13. Anything else throws a NullPointerException.
     */
    public static String categoryName(int i) {
        switch (i) {
            case 1: return "network";
            case 2: return "backend";
            case 3: return "link";
            case 4: return "tasks_sync";
            case 5: return "tasks_migration";
            case 6: return "purchase";
            case 7: return "consent_upload";
            case 8: return "profile_sync";
            case 9: return "events_upload";
            case 10: return "storage";
            case 11: return "vault";
            case 12: return "chat_lock";
            case 13: return "other";
            default: throw null;
        }
    }

    /**
     * Valid inputs are 1 to 3. Anything else throws a NullPointerException.
     */
    public static String stateName(int i) {
        if (i == 1) {
            return "started";
        }
        if (i == 2) {
            return "completed";
        }
        if (i == 3) {
            return "failed";
        }
        throw null;
    }

    /** A position moved on by speed (dp per second, density pixels per dp) over seconds. */
    public static float advance(float speed, float density, float seconds, float position) {
        return position + speed * density * seconds;
    }

    /** (c - a * b) / d */
    public static float solveLinear(float a, float b, float c, float d) {
        // For example a=2, b=3, c=10, d=2 gives (10-6)/2 = 2. A d of 0 gives an infinity or NaN,
        // not an exception.
        return (c - a * b) / d;
    }

    /**
     * Adds item to list and returns (a + b).
     */
    public static int addAndSum(int item, int a, int b, ArrayList list) {
        // The item is boxed into a raw list. The sum wraps on overflow, so Integer.MAX_VALUE + 1
        // gives Integer.MIN_VALUE.
        list.add(Integer.valueOf(item));
        return a + b;
    }

    /** Concatenates 4 strings */
    public static String concatFour(String a, String b, String c, String d) {
        // A null in a throws a NullPointerException. A null in b, c or d is appended as the text
        // "null".
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }

    /** Puts two key-value pairs. */
    public static void putPair(int v1, HashMap map, String k1, int v2, String k2) {
        // When k1 equals k2 the second put overwrites the first, so v2 is kept.
        map.put(k1, v1);
        map.put(k2, v2);
    }

    /**
     * Passes the entry to the mp4parser {@code g_2}.
     *
     * @param entry the entry to pass on
     */
    public static void registerMedia(MediaEntry entry) {
        // Calling getClass() on the result throws if a() yields null, so b is reached only when it
        // does not.
        g_2.a().getClass();
        g_2.b(entry);
    }

    /**
     * Adds a {@code d31.B} item whose text comes from {@code qc_2.N0}.
     *
     * @param argument second argument of {@code qc_2.N0}
     * @param resId resource ID of the text
     * @param id item identifier
     * @param items target list
     */
    public static void addLabeledItem(String argument, int resId, int id, ArrayList items) {
        items.add(d31.B(id, qc_2.N0(resId, argument)));
    }

    public static void logMessage(String prefix, String data1, String data2) {
        // data2 is passed first. prefix and data1 are joined with no separator, so "id=" and "7"
        // give "id=7".
        LogWriter.log(data2, new StringBuilder(prefix).append(data1).toString());
    }

    /** (a * b) * c + d */
    public static float mulAddLinear(float a, float b, float c, float d) {
        return a * b * c + d;
    }

    /** (a * b + c) / d */
    public static float mulAddDivide(float a, float b, float c, float d) {
        return (a * b + c) / d;
    }

    /** (a - b) * c + d */
    public static float diffScaleOffset(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    /** ((a - b) / c) + d */
    public static float diffDivideOffset(float a, float b, float c, float d) {
        return (a - b) / c + d;
    }

    /** ((a * b) + c) * d */
    public static float addMulScale(float a, float b, float c, float d) {
        return (a * b + c) * d;
    }

    /** (c - (a * b)) * d */
    public static float offsetDiffScale(float a, float b, float c, float d) {
        return (c - a * b) * d;
    }

    /** a * b * c * d */
    public static float mulAllFour(float a, float b, float c, float d) {
        return a * b * c * d;
    }
}
