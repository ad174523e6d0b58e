/*
 * Keeps, per account user id, the sorted dialog ids that account hides and the subset pinned when
 * hidden, in three arrays aligned by index. update and remove build new instances and leave this
 * one untouched, sharing its unchanged rows, so no row may be written after construction. Lookups
 * binary-search keys and rows, which therefore must stay ascending. parse rebuilds the state from
 * the string toJson writes by calling update for each account.
 */
package app.vault;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hidden-chat sets of the accounts, immutable. keys holds the accounts' user ids in ascending
 * order; members[i] and pinned[i] are the sorted dialog ids hidden by keys[i], and those of them
 * that were pinned when hidden. Sealed as JSON {"v":1,"accounts":[{"user":..,"chats":[..],"pinned":[..]}]}.
 */
public final class AccountMembership {
    public static final AccountMembership EMPTY = new AccountMembership(new long[0], new long[0][], new long[0][]);

    public final long[] keys;
    public final long[][] members;
    public final long[][] pinned;

    /**
     * Stores the arrays as given, without copying or checks; keys must be ascending, and members
     * and pinned must have the same length as keys.
     */
    public AccountMembership(long[] keys, long[][] members, long[][] pinned) {
        this.keys = keys;
        this.members = members;
        this.pinned = pinned;
    }

    /** The ids sorted ascending with repeats dropped. */
    public static long[] distinctSorted(long[] ids) {
        // Sorts a clone so the caller's array is unchanged, then compacts in place, keeping an id
        // only when it differs from the one before. For {5, 2, 5, 1} the sort gives {1, 2, 5, 5},
        // the loop keeps 1, 2, 5, and the copy trims to length 3.
        long[] sorted = ids.clone();
        Arrays.sort(sorted);
        int count = 0;
        for (int i = 0; i < sorted.length; i++) {
            if (i == 0 || sorted[i] != sorted[i - 1]) {
                sorted[count++] = sorted[i];
            }
        }
        return Arrays.copyOf(sorted, count);
    }

    /**
     * Neither input needs to be sorted: for {3, 1} and {1, 2} the result is {1, 2, 3}.
     */
    public static long[] union(long[] a, long[] b) {
        long[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return distinctSorted(all);
    }

    public long[] getDialogIds(long userId) {
        int index = Arrays.binarySearch(keys, userId);
        // The clone keeps callers from altering a row that other instances may share; an unknown
        // user gets an empty array.
        return index >= 0 ? members[index].clone() : new long[0];
    }

    public boolean contains(long userId, long dialogId) {
        int index = Arrays.binarySearch(keys, userId);
        return index >= 0 && Arrays.binarySearch(members[index], dialogId) >= 0;
    }

    /** A copy in which the account also hides memberIds, remembering pinnedIds among them as pinned. */
    public AccountMembership update(long userId, long[] memberIds, long[] pinnedIds) {
        int index = Arrays.binarySearch(keys, userId);
        // A known user gets a new row, while the shallow clones of the outer arrays keep every
        // other row shared.
        if (index >= 0) {
            long[][] newMembers = members.clone();
            long[][] newPinned = pinned.clone();
            newMembers[index] = union(members[index], memberIds);
            newPinned[index] = union(pinned[index], pinnedIds);
            return new AccountMembership(keys, newMembers, newPinned);
        }
        // For a missing key, binarySearch returned -(insertion point) - 1, so with keys {10, 30}
        // and userId 20, index is -2 and at is 1, keeping keys ascending.
        int at = -index - 1;
        long[] newKeys = new long[keys.length + 1];
        long[][] newMembers = new long[keys.length + 1][];
        long[][] newPinned = new long[keys.length + 1][];
        // j advances only when an old row is copied, so every row after at moves one place to the
        // right.
        for (int i = 0, j = 0; i < newKeys.length; i++) {
            if (i == at) {
                newKeys[i] = userId;
                newMembers[i] = distinctSorted(memberIds);
                newPinned[i] = distinctSorted(pinnedIds);
            } else {
                newKeys[i] = keys[j];
                newMembers[i] = members[j];
                newPinned[i] = pinned[j++];
            }
        }
        return new AccountMembership(newKeys, newMembers, newPinned);
    }

    /** A copy in which the account no longer hides dialogIds (nor keeps them as pinned). */
    public AccountMembership remove(long userId, long[] dialogIds) {
        int index = Arrays.binarySearch(keys, userId);
        if (index < 0) {
            return this;
        }
        long[] drop = distinctSorted(dialogIds);
        long[][] newMembers = members.clone();
        long[][] newPinned = pinned.clone();
        newMembers[index] = without(members[index], drop);
        newPinned[index] = without(pinned[index], drop);
        return new AccountMembership(keys, newMembers, newPinned);
    }

    /** The ids of the account's hidden chats that were pinned when hidden. */
    public long[] getPinnedIds(long userId) {
        int index = Arrays.binarySearch(keys, userId);
        return index >= 0 ? pinned[index].clone() : new long[0];
    }

    /**
     * Copies each id not in dropSorted into out, then trims out to n; the result stays sorted
     * because the input was.
     */
    private static long[] without(long[] sorted, long[] dropSorted) {
        long[] out = new long[sorted.length];
        int n = 0;
        for (long id : sorted) {
            if (Arrays.binarySearch(dropSorted, id) < 0) {
                out[n++] = id;
            }
        }
        return Arrays.copyOf(out, n);
    }

    public String toJson() {
        try {
            JSONArray accounts = new JSONArray();
            for (int i = 0; i < keys.length; i++) {
                accounts.put(new JSONObject().put("user", keys[i]).put("chats", toArray(members[i])).put("pinned", toArray(pinned[i])));
            }
            return new JSONObject().put("v", 1).put("accounts", accounts).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads what toJson wrote; throws on anything else. */
    public static AccountMembership parse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        if (root.getInt("v") != 1) {
            throw new JSONException("version");
        }
        // Because the state is rebuilt through update, keys and rows come out sorted whatever
        // order the JSON holds, and two entries for one user merge.
        AccountMembership result = EMPTY;
        JSONArray accounts = root.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            result = result.update(account.getLong("user"), fromArray(account.getJSONArray("chats")),
                    fromArray(account.getJSONArray("pinned")));
        }
        return result;
    }

    private static JSONArray toArray(long[] ids) {
        JSONArray array = new JSONArray();
        for (long id : ids) {
            array.put(id);
        }
        return array;
    }

    private static long[] fromArray(JSONArray array) throws JSONException {
        long[] ids = new long[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getLong(i);
        }
        return ids;
    }
}
