package attachmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import org.telegram.ui.ActionBar.Theme;

/**
 * Fades the content under it into a colour at the bottom: solid over the bottom zone, then a
 * gradient to transparent over the fade height above it. It takes no touches.
 */
public class FadeView extends View {
    private final Paint paint = new Paint();
    private int colorKey = Theme.key_windowBackgroundWhite;
    private int fadeZoneBottom;
    private int fadeHeightBottom;

    public FadeView(Context context) {
        super(context);
    }

    public void setupColorKey(int key) {
        colorKey = key;
        invalidate();
    }

    /** The height of the solid zone at the bottom, in px. */
    public void setFadeZoneBottom(int px) {
        fadeZoneBottom = px;
        invalidate();
    }

    /** The height of the gradient above the solid zone, in px. */
    public void setFadeHeightBottom(int px) {
        fadeHeightBottom = px;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = Theme.getColor(colorKey);
        float solidTop = getHeight() - fadeZoneBottom;
        float fadeTop = solidTop - fadeHeightBottom;
        paint.setShader(new LinearGradient(0, fadeTop, 0, solidTop, color & 0x00ffffff, color, Shader.TileMode.CLAMP));
        canvas.drawRect(0, fadeTop, getWidth(), solidTop, paint);
        paint.setShader(null);
        paint.setColor(color);
        canvas.drawRect(0, solidTop, getWidth(), getHeight(), paint);
    }
}
