/*
 * Keeps task settings in the private "zg_tasks" SharedPreferences. Per-chat scopes are stored as
 * names under "scope.<id>" or "scope.v2.<id>" keys and are mapped back to ints by matching against
 * ValueUtils.sourceName. Reads fall back to defaults on any exception, and removeStaleScopes
 * removes entries whose id is not in a given set.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

import app.dispatch3.ValueUtils;
import app.status.AccountStatusMapper;
import org.telegram.messenger.r0_2;

public abstract class ZgTaskPrefs {

    public static SharedPreferences prefs() {
        // Fetched on each call through r0_2.b.
        return r0_2.b.getSharedPreferences("zg_tasks", Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 for chat type 3, for ids of zero or below, for a missing or unmatched value and on
     * any exception. Otherwise it gives the first of AccountStatusMapper.values(2) whose
     * sourceName equals the saved string.
     */
    public static int getScopeForType(int chatType, long entityId) {
        if (chatType == 3) return 0;
        if (entityId <= 0) return 0;
        try {
            // Chat type 2 reads the v2 key, so the same id can hold separate scopes under both
            // forms.
            String modeKey = chatType == 2 ? "scope.v2." + entityId : "scope." + entityId;
            String saved = ZgTaskPrefs.prefs().getString(modeKey, null);
            int tabMode = 2;
            for (int tabMode2 : AccountStatusMapper.values(tabMode)) {
                if (ValueUtils.sourceName(tabMode2).equals(saved)) return tabMode2;
            }
        } catch (Exception e) {
            // intentionally empty
        }
        return 0;
    }

    /**
     * A missing key or a failed read both report the tab as shown.
     */
    public static boolean isTabShown() {
        try {
            final SharedPreferences p = prefs();
            final String key = "show_tab";
            final boolean defaultValue = true;
            return p.getBoolean(key, defaultValue);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * The set must hold Long values, since membership is tested with a parsed long; an Integer 42
     * would not match, and its key would be removed.
     */
    public static void removeStaleScopes(HashSet validChatIds) {
        try {
            final SharedPreferences p = prefs();
            SharedPreferences.Editor ed = null;
            String prefix = "scope.";
            for (String key : p.getAll().keySet()) {
                // "scope.v2." keys also start with "scope.", so both forms reach the parse.
                if (!key.startsWith(prefix)) continue;
                // Strips 6 chars, or 9 for v2: "scope.v2.42" gives "42"; a non-numeric suffix
                // fails to parse and counts as stale.
                String suffix = key.substring(prefix.length() + (key.startsWith(prefix + "v2.") ? 3 : 0));
                boolean valid = false;
                try {
                    valid = validChatIds.contains(Long.parseLong(suffix));
                } catch (NumberFormatException ignored) {
                }
                if (!valid) {
                    // One editor is created only on the first removal and applied once after the
                    // loop, so a clean store is never written.
                    if (ed == null) ed = p.edit();
                    ed.remove(key);
                }
            }
            if (ed != null) ed.apply();
        } catch (Exception ignored) {
        }
    }

}
