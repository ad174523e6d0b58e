package app.theme;

/** The size factor of a camera screen's theme mode: 1 normal, 0.85 compact (mode 1). */
public final class Palette {
    private Palette() {
    }

    public static float resolve(int themeMode) {
        return themeMode == 1 ? 0.85f : 1.0f;
    }
}
