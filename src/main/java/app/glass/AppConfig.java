package app.glass;

/**
 * How the glass and blur layers are rendered: whether glass is drawn, whether the extra effect is
 * chained onto the blur, whether the nodes move with the sampling offset, and the resolution scale.
 */
public final class AppConfig {
    public final boolean glassEnabled;
    public final boolean chainEffects;
    public final boolean translateNodes;
    public final int resolutionScale;

    public AppConfig(boolean glassEnabled, boolean chainEffects, boolean translateNodes, int resolutionScale) {
        this.glassEnabled = glassEnabled;
        this.chainEffects = chainEffects;
        this.translateNodes = translateNodes;
        this.resolutionScale = resolutionScale;
    }

    /** A blur radius for content drawn downscale times smaller. */
    public static float scaledRadius(float radius, int downscale) {
        return radius / downscale;
    }
}
