/*
 * Builds the blur layers for one config: blurLayer always, and glassLayer only when
 * config.glassEnabled is set. With chainEffects, each layer has a single down node and the effect
 * from RenderEffects.create() is chained onto its blur. Without chainEffects, an extra pass is
 * allocated and that effect goes on the second stage. Glass uses a divisor of 4 and a small
 * radius. Plain blur uses 8, or 16 when chaining with translateNodes.
 */
package app.glass;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.RenderNode;
import android.support.v4.media.session.v_2;

import compat.RenderEffects;

import org.telegram.messenger.e0_2;

public final class GlassLayers {
    public long lastKey;
    public final Rect clipRect;
    public final BlurLayer blurLayer;       // always non-null in ctor
    public final BlurLayer glassLayer;      // may be null
    public final RenderNode root;

    public GlassLayers(AppConfig config) {
        this.root = v_2.b();
        this.clipRect = new Rect();

        boolean hasGlass = config.glassEnabled;
        boolean withChain = config.chainEffects;

        if (hasGlass) {
            // Glass path
            if (withChain) {
                BlurLayer glass = new BlurLayer(config, "glass", 0, true);
                this.glassLayer = glass;
                // The divisors must be set before blur or blurChained, because those calls read
                // scaleX and scaleY when they compute the radius.
                glass.scaleY = glass.scaleX = 4;
                glass.blurChained(e0_2.N(6f), RenderEffects.create());
            } else {
                BlurLayer glass = new BlurLayer(config, "glass", 1, true);
                this.glassLayer = glass;
                glass.scaleY = glass.scaleX = 4;
                glass.blur(e0_2.N(6f));
                // This layer was built with one blur pass, so index 1 exists for
                // applyEffectToStage.
                glass.applyEffectToStage(RenderEffects.create());
            }
            BlurLayer blur = new BlurLayer(config, "blur", 0, false);
            this.blurLayer = blur;
            blur.scaleY = blur.scaleX = 8;
            blur.blur(e0_2.N(38.34f));
        } else {
            // Non-glass path
            BlurLayer glass = null;
            if (withChain) {
                BlurLayer blur = new BlurLayer(config, "blur", 0, false);
                this.blurLayer = blur;
                blur.scaleY = blur.scaleX = config.translateNodes ? 16 : 8;
                blur.blurChained(e0_2.N(40f), RenderEffects.create());
                // In the non-glass path glassLayer stays null, so callers must check it for null.
                this.glassLayer = glass;
            } else {
                BlurLayer blur = new BlurLayer(config, "blur", 1, false);
                this.blurLayer = blur;
                blur.scaleY = blur.scaleX = 8;
                blur.blur(e0_2.N(40f));
                blur.applyEffectToStage(RenderEffects.create());
                this.glassLayer = glass;
            }
        }
    }

    /**
     * Rounds the rect outward to a 16-pixel grid and writes the result into the layers' shared
     * clipRect. For example, left 37.5 becomes 32 and right 100 becomes 112. An edge already on
     * the grid still grows: right 96 becomes 112.
     */
    public static void snapRect(GlassLayers layers, RectF rectF) {
        Rect clipRect = layers.clipRect;
        clipRect.left = Math.round(rectF.left - (rectF.left % 16));
        clipRect.top = Math.round(rectF.top - (rectF.top % 16));
        clipRect.right = Math.round((16 - rectF.right % 16) + rectF.right);
        clipRect.bottom = Math.round((16 - rectF.bottom % 16) + rectF.bottom);
    }
}
