package app.cyrimex;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;

/** A row's plain background in one colour, which follows the theme (setColor); highlighted rows get a light overlay. */
public class TintableBackground extends ColorDrawable {
    public static final int HIGHLIGHT_COLOR = 0x1A000000;

    private final Paint highlightPaint = new Paint();
    public boolean highlighted;

    public TintableBackground(int color) {
        super(color);
        highlightPaint.setColor(HIGHLIGHT_COLOR);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (highlighted) {
            canvas.drawRect(getBounds(), highlightPaint);
        }
    }
}
