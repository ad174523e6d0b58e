package com.google.android.gms.internal.play_billing;

import android.content.SharedPreferences;

import app.consent.AutolinkAttempt;

import org.json.JSONObject;
import org.telegram.messenger.ApplicationLoader;

/**
 * The app's store of account-deletion attempts under its shrunk name: one attempt per user and
 * account key, in prefs zenlygram_account_delete. c reads one, h writes (null removes) one, d drops
 * every attempt of a user.
 */
public class s0_2 {
    public static SharedPreferences prefs() {
        return ApplicationLoader.applicationContext.getSharedPreferences("zenlygram_account_delete", 0);
    }

    public static String prefKey(long userId, String key) {
        return userId + ":" + key;
    }

    public AutolinkAttempt c(long userId, String key) {
        String stored = prefs().getString(prefKey(userId, key), null);
        if (stored == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            return new AutolinkAttempt(json.getInt("state"), json.getInt("attempts"), json.getLong("requested_at"),
                    json.optString("key", null), json.optBoolean("possibly_processed"));
        } catch (Exception e) {
            return null;
        }
    }

    public boolean h(long userId, String key, AutolinkAttempt attempt) {
        SharedPreferences.Editor editor = prefs().edit();
        if (attempt == null) {
            editor.remove(prefKey(userId, key));
        } else {
            try {
                JSONObject json = new JSONObject();
                json.put("state", attempt.state);
                json.put("attempts", attempt.attempts);
                json.put("requested_at", attempt.requestedAt);
                json.put("key", attempt.key);
                json.put("possibly_processed", attempt.possiblyProcessed);
                editor.putString(prefKey(userId, key), json.toString());
            } catch (Exception e) {
                return false;
            }
        }
        return editor.commit();
    }

    public void d(long userId) {
        SharedPreferences prefs = prefs();
        SharedPreferences.Editor editor = prefs.edit();
        for (String stored : prefs.getAll().keySet()) {
            if (stored.startsWith(userId + ":")) {
                editor.remove(stored);
            }
        }
        editor.commit();
    }
}
