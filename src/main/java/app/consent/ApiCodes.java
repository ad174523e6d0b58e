/*
 * Static helpers that translate between numeric codes and text for the consent and billing code.
 * Server error strings and HTTP statuses become billing-result numbers, numbers become names, and
 * names parse back into numbers. The category helpers fold AccountStatusMapper's ordinal into five
 * buckets, which isFinalState and canReplace then test. A few small builders format strings,
 * bundles and list lookups. Most name lookups throw on numbers outside their table, while
 * parseMethodSafe and statusName return a fallback instead.
 */
package app.consent;

import android.os.Bundle;

import app.status.AccountStatusMapper;

import java.util.ArrayList;

public abstract class ApiCodes {

    /**
     * Buckets the mapper's ordinal: 0–1 give 1, 2–4 give 2, 5–7 give 3, 8 gives 4, and any other
     * ordinal gives 5. For example, ordinal 6 yields category 3.
     */
    public static final int mapCategory(int error) {
        switch (AccountStatusMapper.ordinal(error)) {
            case 0:
            case 1:
                return 1;
            case 2:
            case 3:
            case 4:
                return 2;
            case 5:
            case 6:
            case 7:
                return 3;
            case 8:
                return 4;
            default:
                return 5;
        }
    }

    /**
     * Returns a number that indexes billingResultName. A recognised server code wins over the HTTP
     * status, so "storage_unavailable" with status 429 still gives 15 (STORAGE_UNAVAILABLE).
     */
    public static int errorCode(int status, String code) {
        int i;
        // A null code is replaced because switching on a null String throws NullPointerException;
        // the replacement matches no case and reaches the status-based default.
        if (code == null) {
            code = "";
        }
        switch (code) {
            case "account_mismatch":
            case "purchase_account_mismatch":
                i = 9;
                break;
            case "invalid_purchase":
            case "unsupported_product":
                i = 10;
                break;
            case "nothing_to_restore":
                i = 11;
                break;
            case "session_changed":
            case "link_required":
                i = 12;
                break;
            case "rate_limited":
            case "idempotency_in_flight":
                i = 13;
                break;
            case "unknown_signing_key":
                i = 14;
                break;
            case "storage_unavailable":
                i = 15;
                break;
            case "monetization_disabled":
                i = 16;
                break;
            case "not_configured":
            case "google_not_configured":
                i = 3;
                break;
            case "google_unavailable":
                i = 4;
                break;
            case "connection_failed":
            case "service_unavailable":
                i = 5;
                break;
            default:
                // Unrecognised codes fall back on the status: 429 gives 13 (RATE_LIMITED), 401
                // gives 12 (SESSION_CHANGED), and any other status gives 17 (FAILED).
                if (status == 429) {
                    i = 13;
                    break;
                } else {
                    i = status == 401 ? 12 : 17;
                    break;
                }
        }
        return i;
    }

    /**
     * Null, and any name parseMethod rejects, collapse to 0, which parseMethod never returns.
     * Matching is exact, so a lower-case "get" also gives 0.
     */
    public static int parseMethodSafe(String method) {
        if (method == null) {
            return 0;
        }
        try {
            return parseMethod(method);
        } catch (IllegalArgumentException unused) {
            return 0;
        }
    }

    /**
     * True for categories 3 and 5, meaning mapper ordinals 5–7 or any ordinal outside 0–8.
     */
    public static final boolean isFinalState(int error) {
        return mapCategory(error) == 3 || mapCategory(error) == 5;
    }

    /** Whether a task's assignee in this state (category 2 of mapCategory) may be replaced. */
    public static final boolean canReplace(int state) {
        return mapCategory(state) == 2;
    }

    /**
     * Tests the raw value, not its mapCategory bucket, so only 3, 4 and 5 count.
     */
    public static final boolean isStopped(int error) {
        return error == 3 || error == 4 || error == 5;
    }

    /**
     * Maps 1–6 to their labels; any other number throws NullPointerException, because "throw null"
     * raises one. The later name tables behave the same way, except statusName.
     */
    public static String inviteStateName(int inviteState) {
        switch (inviteState) {
            case 1: return "invite_sent";
            case 2: return "invite_accepted";
            case 3: return "invite_declined";
            case 4: return "left";
            case 5: return "revoked";
            case 6: return "blocked";
            default: throw null;
        }
    }

    public static String locationName(int location) {
        switch (location) {
            case 1: return "cloud";
            case 2: return "local";
            default: throw null;
        }
    }

    public static String authMethodName(int authMethod) {
        switch (authMethod) {
            case 1: return "password";
            case 2: return "biometric";
            default: throw null;
        }
    }

    public static String stateName(int state) {
        switch (state) {
            case 1: return "pending";
            case 2: return "failed";
            case 3: return "done";
            default: throw null;
        }
    }

    public static String featureName(int feature) {
        switch (feature) {
            case 1: return "vault";
            case 2: return "chatlock";
            case 3: return "tasks";
            case 4: return "edithistory";
            default: throw null;
        }
    }

    /**
     * Affine index: depth 5, base 2, factor 10 and offset 3 give (5-2)*10+3 = 33. The int
     * arithmetic wraps silently on overflow.
     */
    public static int computeIndex(int depth, int base, int factor, int offset) {
        return (depth - base) * factor + offset;
    }

    /**
     * Puts a single boolean under the given key in a fresh Bundle.
     */
    public static Bundle boolBundle(String key, boolean value) {
        Bundle b = new Bundle();
        b.putBoolean(key, value);
        return b;
    }

    /**
     * Offset 1 returns the last element. Offset 0, or any offset above the size, produces an
     * out-of-range index, and get throws IndexOutOfBoundsException.
     */
    public static Object itemFromEnd(int offset, ArrayList list) {
        // devolve list[size-offset]
        return list.get(list.size() - offset);
    }

    /**
     * A null base throws NullPointerException from the StringBuilder constructor. For example,
     * base "id" with value 7 gives "id7".
     */
    public static String appendInt(int value, String base) {
        // base + value
        return new StringBuilder(base).append(value).toString();
    }

    /**
     * Returns the builder rather than a String, so callers can keep appending; "a", 1, "-", 2, "b"
     * give "a1-2b".
     */
    public static StringBuilder buildString(String pre, int mid1, String mid2, int value, String post) {
        return new StringBuilder(pre).append(mid1).append(mid2).append(value).append(post);
    }

    public static void appendParts(StringBuilder sb, int a, String s, int b, String t) {
        // variante que recebe o StringBuilder já construído
        sb.append(a).append(s).append(b).append(t);
    }

    /**
     * Names for the numbers errorCode returns; errorCode never produces 1, 2, 6, 7 or 8.
     */
    public static String billingResultName(int br) {
        switch (br) {
            case 1: return "NONE";
            case 2: return "BILLING_UNSUPPORTED";
            case 3: return "NOT_CONFIGURED";
            case 4: return "STORE_UNAVAILABLE";
            case 5: return "OFFLINE";
            case 6: return "NO_OFFERS";
            case 7: return "USER_CANCELED";
            case 8: return "ALREADY_OWNED";
            case 9: return "ACCOUNT_MISMATCH";
            case 10: return "PURCHASE_REJECTED";
            case 11: return "NOTHING_TO_RESTORE";
            case 12: return "SESSION_CHANGED";
            case 13: return "RATE_LIMITED";
            case 14: return "UPDATE_REQUIRED";
            case 15: return "STORAGE_UNAVAILABLE";
            case 16: return "MONETIZATION_DISABLED";
            case 17: return "FAILED";
            default: throw null;
        }
    }

    public static String signatureErrorName(int ve) {
        switch (ve) {
            case 1: return "MALFORMED";
            case 2: return "UNKNOWN_KEY";
            case 3: return "BAD_SIGNATURE";
            case 4: return "WRONG_PURPOSE";
            case 5: return "NOT_YET_VALID";
            case 6: return "EXPIRED";
            case 7: return "STALE";
            case 8: return "CONFLICT";
            case 9: return "TIMED_OUT";
            default: throw null;
        }
    }

    public static String linkStateName(int linkState) {
        switch (linkState) {
            case 1: return "PENDING";
            case 2: return "CONFIRMED";
            case 3: return "DENIED";
            case 4: return "EXPIRED";
            case 5: return "CONSUMED";
            default: throw null;
        }
    }

    /**
     * The Pro status number of a state name: FREE 1, UNCONFIGURED 2, LOCAL_TRIAL 3, ACTIVE 4,
     * EXPIRED 5, RECONNECT 6, LINK_REQUIRED 7. An unknown name throws IllegalArgumentException.
     */
    public static int statusValueOf(String name) {
        // A null name throws NullPointerException from the String switch before any case is tried.
        // parseStatus gives the same numbers but throws with an explicit message.
        switch (name) {
            case "FREE": return 1;
            case "UNCONFIGURED": return 2;
            case "LOCAL_TRIAL": return 3;
            case "ACTIVE": return 4;
            case "EXPIRED": return 5;
            case "RECONNECT": return 6;
            case "LINK_REQUIRED": return 7;
            default: throw new IllegalArgumentException(name);
        }
    }

    /**
     * Unknown numbers return the four-character text "null", not a null reference.
     */
    public static String statusName(int status) {
        switch (status) {
            case 1: return "FREE";
            case 2: return "ACTIVE";
            case 3: return "LOCAL_TRIAL";
            case 4: return "EXPIRED";
            case 5: return "RECONNECT";
            case 6: return "LINK_REQUIRED";
            case 7: return "UNCONFIGURED";
            default: return "null";
        }
    }

    /**
     * Inverse of linkStateName: an exact, case-sensitive match returns 1–5. Null throws
     * NullPointerException, and any other name throws IllegalArgumentException.
     */
    public static int parseLinkState(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("PENDING")) return 1;
        if (name.equals("CONFIRMED")) return 2;
        if (name.equals("DENIED")) return 3;
        if (name.equals("EXPIRED")) return 4;
        if (name.equals("CONSUMED")) return 5;
        throw new IllegalArgumentException("No enum constant org.telegram.messenger.zenlygram.pro.ZenlyPro.LinkState." + name);
    }

    public static int parseStatus(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("FREE")) return 1;
        if (name.equals("UNCONFIGURED")) return 2;
        if (name.equals("LOCAL_TRIAL")) return 3;
        if (name.equals("ACTIVE")) return 4;
        if (name.equals("EXPIRED")) return 5;
        if (name.equals("RECONNECT")) return 6;
        if (name.equals("LINK_REQUIRED")) return 7;
        throw new IllegalArgumentException("No enum constant org.telegram.messenger.zenlygram.pro.ZenlyPro.Status." + name);
    }

    /**
     * Case-sensitive match of sixteen method names to 1–16; parseMethodSafe wraps it and turns
     * both failures into 0.
     */
    public static int parseMethod(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("GET")) return 1;
        if (name.equals("PUT")) return 2;
        if (name.equals("POST")) return 3;
        if (name.equals("DELETE")) return 4;
        if (name.equals("HEAD")) return 5;
        if (name.equals("OPTIONS")) return 6;
        if (name.equals("TRACE")) return 7;
        if (name.equals("CONNECT")) return 8;
        if (name.equals("PATCH")) return 9;
        if (name.equals("PROPFIND")) return 10;
        if (name.equals("PROPPATCH")) return 11;
        if (name.equals("MKCOL")) return 12;
        if (name.equals("MOVE")) return 13;
        if (name.equals("COPY")) return 14;
        if (name.equals("LOCK")) return 15;
        if (name.equals("UNLOCK")) return 16;
        throw new IllegalArgumentException("No enum constant fi.iki.elonen.NanoHTTPD.Method." + name);
    }

    /** The text followed by the number, e.g. "Channels:" and 3 give "Channels:3". */
    public static String appendNumber(int number, String text) {
        return text + number;
    }
}
