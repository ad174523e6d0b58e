package canvas;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;

import layers.ItemLayer;
import layers.ShapeLayer;

/** Draws its shapes, then its pictures, each at its own alpha, so that one can fade in over the others. */
public class LayerView extends View {
    public final ArrayList<ItemLayer> items = new ArrayList<>();
    public final ArrayList<ShapeLayer> shapes = new ArrayList<>();

    public LayerView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (ShapeLayer shape : shapes) {
            int color = shape.paint.getAlpha();
            shape.paint.setAlpha(shape.alpha);
            canvas.drawPath(shape.path, shape.paint);
            shape.paint.setAlpha(color);
        }
        for (ItemLayer item : items) {
            item.drawable.setBounds(0, 0, getWidth(), getHeight());
            item.drawable.setAlpha(item.alpha);
            item.drawable.draw(canvas);
        }
    }
}
