package app.support;

import app.settings.Settings2;

public abstract class ScaleUtils {
    public static float getScale() {
        // setting is a percentage, clamped to 20..100
        final int v = Math.max(20, Math.min(100, Settings2.stickerSize.getInt()));
        // Out-of-range settings are clamped first, so a setting of 50 gives 0.5.
        return v >= 100 ? 1f : v / 100f;
    }
}
