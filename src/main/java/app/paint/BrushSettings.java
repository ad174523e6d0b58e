package app.paint;

import android.content.Context;
import android.content.SharedPreferences;

import org.telegram.messenger.ApplicationLoader;

/**
 * The brush sizes picked for one kind of media painted on, kept per brush (its key) in the
 * preferences; defaultSize is the size while no brush is picked.
 */
public class BrushSettings {
    private static final BrushSettings[] instances = new BrushSettings[4];

    public final int type;
    public final float defaultSize = 0.5f;

    private BrushSettings(int type) {
        this.type = type;
    }

    public static synchronized BrushSettings get(int type) {
        int index = Math.max(0, Math.min(type, instances.length - 1));
        if (instances[index] == null) {
            instances[index] = new BrushSettings(index);
        }
        return instances[index];
    }

    private SharedPreferences prefs() {
        return ApplicationLoader.applicationContext.getSharedPreferences("paint_brush_sizes", Context.MODE_PRIVATE);
    }

    public float getSize(String key, float fallback) {
        return prefs().getFloat(type + "_" + key, fallback);
    }

    public void setSize(String key, float size) {
        prefs().edit().putFloat(type + "_" + key, size).apply();
    }
}
