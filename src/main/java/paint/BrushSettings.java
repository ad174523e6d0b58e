package paint;

import android.content.Context;
import android.content.SharedPreferences;

import org.telegram.messenger.ApplicationLoader;

/**
 * The brush sizes of an account's drawing tools, kept in its preferences: currentSize, the size
 * used with no brush picked, and a size per brush key.
 */
public class BrushSettings {
    private static final BrushSettings[] instances = new BrushSettings[16];

    public final int account;
    public float currentSize = 0.5f;
    private final SharedPreferences preferences;

    private BrushSettings(int account) {
        this.account = account;
        preferences = ApplicationLoader.applicationContext.getSharedPreferences("paint_brushes_" + account, Context.MODE_PRIVATE);
        currentSize = preferences.getFloat("current", currentSize);
    }

    public static synchronized BrushSettings getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new BrushSettings(account);
        }
        return instances[account];
    }

    public float getSize(String key, float fallback) {
        return preferences.getFloat("size_" + key, fallback);
    }

    public void setSize(String key, float size) {
        preferences.edit().putFloat("size_" + key, size).apply();
    }
}
