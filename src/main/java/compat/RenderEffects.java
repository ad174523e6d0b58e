package compat;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.RenderEffect;

/** The effect laid over a blur to make it look like glass: colours a little more saturated. */
public final class RenderEffects {
    private RenderEffects() {
    }

    public static RenderEffect create() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1.4f);
        return RenderEffect.createColorFilterEffect(new ColorMatrixColorFilter(matrix));
    }
}
