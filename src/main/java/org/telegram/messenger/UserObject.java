/*
 * Static helpers that read TLRPC.User fields and accept null input. Name getters return a
 * placeholder or an empty string for null; the predicates return false, except isDeleted, which
 * returns true. The display name falls back from first and last name, to the phone, to an empty
 * string. Several overloads and the one-letter names forward to getUserName, getPublicUsername,
 * isBot or isDeleted.
 */
package org.telegram.messenger;

import android.text.TextUtils;

import org.telegram.tgnet.TLRPC;

/**
 * Names and kinds of users. Short names: p (getUserName), n (getPublicUsername), t (isBot),
 * x (isDeleted).
 */
public class UserObject {
    public static boolean isDeleted(TLRPC.User user) {
        // Null counts as deleted, so name getters show the deleted placeholder instead of failing.
        return user == null || user.deleted;
    }

    public static boolean x(TLRPC.User user) {
        return isDeleted(user);
    }

    public static boolean isBot(TLRPC.User user) {
        return user != null && user.bot;
    }

    public static boolean t(TLRPC.User user) {
        return isBot(user);
    }

    public static boolean isContact(TLRPC.User user) {
        return user != null && user.contact;
    }

    public static boolean isUserSelf(TLRPC.User user) {
        // A user is self when the self flag is set or the id equals the client id of
        // UserConfig.selectedAccount. This may trigger that slot's config load.
        return user != null && (user.self || user.id == UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId());
    }

    /** "First Last", or the phone, or "Deleted Account". */
    public static String getUserName(TLRPC.User user) {
        if (user == null || isDeleted(user)) {
            return "Deleted Account";
        }
        String name = formatName(user.first_name, user.last_name);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        // The phone gets a "+" prefix, so "12345" becomes "+12345". With no name and no phone, the
        // result is empty.
        return TextUtils.isEmpty(user.phone) ? "" : "+" + user.phone;
    }

    public static String getUserName(TLRPC.User user, boolean allowPhone) {
        return getUserName(user);
    }

    public static String p(TLRPC.User user) {
        return getUserName(user);
    }

    public static String getName(TLRPC.User user, boolean allowPhone) {
        return getUserName(user);
    }

    public static String getDisplayName(TLRPC.User user) {
        return getUserName(user);
    }

    public static String getPlainName(TLRPC.User user) {
        // Unlike getUserName, there is no deleted placeholder and no phone fallback; null gives
        // "".
        return user == null ? "" : formatName(user.first_name, user.last_name);
    }

    public static String getFirstName(TLRPC.User user, boolean allowShort) {
        if (user == null || isDeleted(user)) {
            return "DELETED";
        }
        String name = user.first_name;
        // An empty first name falls back to the last name. A deleted or null user gets "DELETED",
        // not "Deleted Account".
        if (TextUtils.isEmpty(name)) {
            name = user.last_name;
        }
        return TextUtils.isEmpty(name) ? "" : name.trim();
    }

    public static String getFirstName(TLRPC.User user) {
        return getFirstName(user, true);
    }

    /** The user's active public username (the first active of usernames, else username), or null. */
    public static String getPublicUsername(TLRPC.User user) {
        if (user == null) {
            return null;
        }
        // A non-empty username field wins. The usernames list is consulted only when that field is
        // empty, and then the first active, non-empty entry is taken.
        if (!TextUtils.isEmpty(user.username)) {
            return user.username;
        }
        if (user.usernames != null) {
            for (TLRPC.TL_username u : user.usernames) {
                if (u != null && u.active && !TextUtils.isEmpty(u.username)) {
                    return u.username;
                }
            }
        }
        return null;
    }

    public static String getUsername(TLRPC.User user) {
        return getPublicUsername(user);
    }

    public static String n(TLRPC.User user) {
        return getPublicUsername(user);
    }

    public static String formatName(String first, String last) {
        first = first == null ? "" : first.trim();
        last = last == null ? "" : last.trim();
        // Trimming after the join drops the space when either part is empty. ("Ann", null) gives
        // "Ann", and (" Ann ", " Lee ") gives "Ann Lee".
        return (first + " " + last).trim();
    }
}
