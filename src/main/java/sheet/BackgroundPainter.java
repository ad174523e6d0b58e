package sheet;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import org.telegram.ui.ActionBar.Theme;

/** Paints a sheet's background: the dialog colour, a little darker toward the bottom of the area. */
public class BackgroundPainter {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Fits the paint to the area from (left, top) to (right, bottom), scrolled by (x, y). */
    public void update(int x, float y, int left, int right, float top, float bottom) {
        int color = Theme.getColor(Theme.key_dialogBackground);
        int bottomColor = Color.rgb(Color.red(color) * 15 / 16, Color.green(color) * 15 / 16, Color.blue(color) * 15 / 16);
        paint.setShader(new LinearGradient(left + x, top + y, left + x, bottom + y, color, bottomColor, Shader.TileMode.CLAMP));
    }
}
