package org.telegram.ui.ActionBar;

/** The one running session of the app, if any, and the float settings it was last given. */
public final class SessionHolder {
    private static final SessionHolder instance = new SessionHolder();

    public Object activeSession;
    public boolean settingsEnabled;
    public float[] settings;

    public static SessionHolder getInstance() {
        return instance;
    }

    public synchronized void applySettings(boolean enabled, float[] values) {
        settingsEnabled = enabled;
        settings = values == null ? null : values.clone();
    }
}
