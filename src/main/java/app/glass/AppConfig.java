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

    /** Whether layers are drawn under this config, and the layers made for it, first one first. */
    public boolean enabled = true;
    public int layerCount;
    public final java.util.ArrayList<GlassLayers> layers = new java.util.ArrayList<>();

    /** Adds a layer set made for this config. */
    public GlassLayers addLayers() {
        GlassLayers added = new GlassLayers(this);
        layers.add(added);
        layerCount = layers.size();
        return added;
    }

    /** Draws the recorded layers; modes -2 and -4 ask for the glass ones. */
    public void drawLayers(android.graphics.Canvas canvas, int mode) {
        if (!enabled) {
            return;
        }
        for (GlassLayers item : layers) {
            android.graphics.RenderNode node = (mode == -2 || mode == -4) && item.glassLayer != null ? item.glassLayer.sourceNode : item.root;
            if (node.hasDisplayList()) {
                canvas.drawRenderNode(node);
            }
        }
    }

    /** A blur radius for content drawn downscale times smaller. */
    public static float scaledRadius(float radius, int downscale) {
        return radius / downscale;
    }
}
