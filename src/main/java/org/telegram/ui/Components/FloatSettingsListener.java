package org.telegram.ui.Components;

/** Told new float settings (an enabled flag and the values). */
public interface FloatSettingsListener {
    void applyFloatSettings(boolean enabled, float[] values);
}
