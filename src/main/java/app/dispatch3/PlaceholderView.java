package app.dispatch3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/**
 * Stands where content is still coming: heightDp tall, with rows grey bars (kind 0: lines of
 * text, each shorter than the one before).
 */
public class PlaceholderView extends View {
    public final int heightDp;
    public final int rows;
    public final int kind;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PlaceholderView(Context context, int heightDp, int rows, int kind) {
        super(context);
        this.heightDp = heightDp;
        this.rows = rows;
        this.kind = kind;
        paint.setColor(0x1F808080);
    }

    /** A placeholder of three text lines, 100 dp tall. */
    public PlaceholderView(Context context, int kind) {
        this(context, 100, 3, kind);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), AndroidUtilities.dp(heightDp));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barHeight = AndroidUtilities.dp(12);
        float gap = AndroidUtilities.dp(10);
        // The stack is centred. For example, with 3 rows, 12 dp bars and 10 dp gaps the stack is
        // 36 + 20 = 56 dp, so in a 100 dp view the first bar starts 22 dp down.
        float top = (getHeight() - rows * barHeight - (rows - 1) * gap) / 2f;
        for (int i = 0; i < rows; i++) {
            // The bar widths are 70%, 50% and 30% of the view for rows 0, 1 and 2.
            float width = getWidth() * (0.7f - 0.2f * i);
            float left = (getWidth() - width) / 2f;
            float y = top + i * (barHeight + gap);
            // A corner radius of half the bar height gives each bar fully round ends.
            canvas.drawRoundRect(left, y, left + width, y + barHeight, barHeight / 2f, barHeight / 2f, paint);
        }
    }
}
