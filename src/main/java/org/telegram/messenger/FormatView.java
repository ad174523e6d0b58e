package org.telegram.messenger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A web sheet's options button: three dots for the menu, or a back arrow while the page shows its
 * own back button (backButtonShown, icon.setBack).
 */
public class FormatView extends View {
    public boolean backButtonShown;
    public final Icon icon = new Icon();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FormatView(Context context) {
        super(context);
        paint.setStrokeWidth(AndroidUtilities.dp(2));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xffffffff);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float d = AndroidUtilities.dp(6);
        if (icon.back) {
            canvas.drawLine(cx - d, cy, cx + d, cy, paint);
            canvas.drawLine(cx - d, cy, cx, cy - d, paint);
            canvas.drawLine(cx - d, cy, cx, cy + d, paint);
        } else {
            for (int i = -1; i <= 1; ++i) {
                canvas.drawCircle(cx, cy + i * d, AndroidUtilities.dp(2), paint);
            }
        }
    }

    /** What the button draws: the back arrow when back is set. */
    public static class Icon {
        public boolean back;

        public void setBack(boolean back) {
            this.back = back;
        }
    }
}
