package app.settings;

/** Drawing quality: with lowQuality set, painters skip round joins and anti-aliased fills. */
public final class RenderSettings {
    public static boolean lowQuality;

    private RenderSettings() {
    }
}
