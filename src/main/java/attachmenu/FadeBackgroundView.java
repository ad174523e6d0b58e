package attachmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AnimatedValue;
import org.telegram.ui.Components.Easing;

/**
 * Fades the content under the bars: a band of the colour (a theme key) fills the top zone and the
 * bottom zone, each ending in a soft edge (the bottom one fadeHeightBottom high). The whole is
 * moved down by offsetAnimator's value.
 */
public class FadeBackgroundView extends View {
    public final AnimatedValue offsetAnimator = new AnimatedValue((Runnable) this::invalidate, 320L, Easing.DEFAULT);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int colorKey = Theme.key_fadeBackground;
    private int fadeZoneTop;
    private int fadeZoneBottom;
    private int fadeHeightBottom;

    public FadeBackgroundView(Context context) {
        super(context);
    }

    public void setupColorKey(int key) {
        colorKey = key;
        invalidate();
    }

    public void setFadeZoneTop(int height) {
        fadeZoneTop = height;
        invalidate();
    }

    public void setFadeZoneBottom(int height) {
        fadeZoneBottom = height;
        invalidate();
    }

    public void setFadeHeightBottom(int height) {
        fadeHeightBottom = height;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = Theme.getColor(colorKey);
        int clear = color & 0x00ffffff;
        float offset = offsetAnimator.get();
        int width = getWidth();
        int height = getHeight();
        if (fadeZoneTop > 0) {
            float bottom = fadeZoneTop + offset;
            paint.setShader(new LinearGradient(0, 0, 0, bottom, color, clear, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, width, bottom, paint);
        }
        if (fadeZoneBottom > 0) {
            float top = height - fadeZoneBottom - fadeHeightBottom;
            paint.setShader(new LinearGradient(0, top, 0, top + fadeHeightBottom, clear, color, Shader.TileMode.CLAMP));
            canvas.drawRect(0, top, width, height, paint);
        }
    }
}
