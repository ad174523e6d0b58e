package org.telegram.ui.Components.voip;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

/**
 * The paint of a screen-wide background (a gradient, say) that views cut their shapes from: a
 * view tells where it sits, and the paint's shader is moved so it lines up with the screen.
 */
public class BackgroundPaintProvider {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix matrix = new Matrix();
    public View view;

    public BackgroundPaintProvider(Shader shader) {
        paint.setShader(shader);
    }

    public void attach(View view) {
        this.view = view;
    }

    public void setOffset(float x, float y) {
        Shader shader = paint.getShader();
        if (shader != null) {
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
    }

    public Paint getPaint() {
        return paint;
    }
}
