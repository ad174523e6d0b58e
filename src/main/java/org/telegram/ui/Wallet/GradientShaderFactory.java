/*
 * Builds a top-to-bottom linear gradient between two fixed colors for whatever size the drawable
 * gets, spanning its full height and clamped past both ends.
 */
package org.telegram.ui.Wallet;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
    public final Shader resize(int width, int height) {
        return new LinearGradient(0.0f, 0.0f, 0.0f, height, -765355, -2148011, Shader.TileMode.CLAMP);
    }
}
