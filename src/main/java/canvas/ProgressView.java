package canvas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** A bar filled as far as its state's progress, in the paint's colour. */
public class ProgressView extends View {
    public final ProgressState state;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressView(Context context, ProgressState state) {
        super(context);
        this.state = state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float p = Math.max(0f, Math.min(1f, state.progress));
        canvas.drawRect(0, 0, getWidth() * p, getHeight(), paint);
    }
}
