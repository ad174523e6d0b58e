package org.telegram.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import app.tasks4.WarningBadge;

/** A title with a subtitle that can turn into a warning (icon and warning colour), drawn by its WarningBadge. */
public class WarningTitleView extends View {
    public final RectF bounds = new RectF();
    public float scale = 1f;
    public final EdgeFade edgeGradient = new EdgeFade();
    public final WarningBadge badge;

    public WarningTitleView(Context context) {
        super(context);
        badge = new WarningBadge(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        badge.drawWarning(canvas, getWidth(), getHeight(), getAlpha());
    }

    /** Fades the content at one edge of a rect to transparent. */
    public static final class EdgeFade {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public EdgeFade() {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }

        /** side 2 fades toward the right edge, any other side toward the left; alpha scales the fade. */
        public void drawEdge(Canvas canvas, RectF rect, int side, float alpha) {
            int opaque = ((int) (255 * alpha)) << 24;
            paint.setShader(side == 2
                    ? new LinearGradient(rect.left, 0, rect.right, 0, 0, opaque, Shader.TileMode.CLAMP)
                    : new LinearGradient(rect.left, 0, rect.right, 0, opaque, 0, Shader.TileMode.CLAMP));
            canvas.drawRect(rect, paint);
        }
    }
}
