package app.ui.callbacks;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** Round icon badge centred over a media preview; kind picks the icon and is kept for its owner. */
public class ListenerAdapter extends View {
    public final int kind;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ListenerAdapter(Context context, int kind) {
        super(context);
        this.kind = kind;
        paint.setColor(0x66000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
