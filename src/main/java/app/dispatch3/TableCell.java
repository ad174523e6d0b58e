package app.dispatch3;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import org.telegram.messenger.ImageReceiver;

/** A cell that draws one gift's picture (its animation, once loaded) over its whole size. */
public class TableCell extends View {
    public final ImageReceiver image;

    public TableCell(Context context) {
        super(context);
        image = new ImageReceiver(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        image.setImageCoords(0, 0, getWidth(), getHeight());
        image.draw(canvas);
    }
}
