package effects;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.view.View;

import java.util.ArrayList;
import java.util.Stack;

import org.telegram.messenger.AndroidUtilities;

/**
 * One line of a hidden (encrypted) comment: a rounded bar where the line's text would be, in the
 * comment's colour at a low alpha. {@link #attachAll} makes one per line of a layout, reusing
 * the lines of the pool.
 */
public class CommentLine extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    public View parent;

    /** Lines for each line of layout, in out (taken from pool while it has some), drawn in parent. */
    public static void attachAll(View parent, Layout layout, Stack<CommentLine> pool, ArrayList<CommentLine> out) {
        if (layout == null) {
            return;
        }
        for (int i = 0; i < layout.getLineCount(); i++) {
            CommentLine line = pool.isEmpty() ? new CommentLine() : pool.pop();
            line.parent = parent;
            line.setBounds((int) layout.getLineLeft(i), layout.getLineTop(i), (int) Math.ceil(layout.getLineRight(i)), layout.getLineBottom(i));
            out.add(line);
        }
    }

    public void setColor(int color) {
        paint.setColor(color);
        paint.setAlpha(Math.round(android.graphics.Color.alpha(color) * 0.35f));
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        float inset = rect.height() * 0.2f;
        rect.inset(0, inset);
        float radius = AndroidUtilities.dp(4);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void invalidateSelf() {
        super.invalidateSelf();
        if (parent != null) {
            parent.invalidate();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
