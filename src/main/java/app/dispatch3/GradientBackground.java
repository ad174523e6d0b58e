/*
 * Fills its whole area with a top-to-bottom blend from topColor to bottomColor; setColors stores
 * both and asks for a redraw.
 */
package app.dispatch3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

/** A vertical two-colour gradient. */
public class GradientBackground extends View {
    public final Paint paint = new Paint();
    public int topColor;
    public int bottomColor;

    public GradientBackground(Context context) {
        super(context);
    }

    public void setColors(int top, int bottom) {
        topColor = top;
        bottomColor = bottom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shader is rebuilt on each draw from the current height, so the blend always spans
        // the view after a resize; CLAMP holds the end colours.
        paint.setShader(new LinearGradient(0, 0, 0, getHeight(), topColor, bottomColor, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
