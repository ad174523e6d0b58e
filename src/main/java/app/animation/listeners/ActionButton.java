package app.animation.listeners;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import app.cyrimex.PageTextRow;

/** A row's tap target that draws the owner's icon; kind picks the owner. Kind 9: a details row's open/close arrow. */
public final class ActionButton extends View {
    public final int kind;
    public final Object owner;

    public ActionButton(int kind, Context context, Object owner) {
        super(context);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (kind == 9) {
            android.graphics.drawable.Drawable arrow = ((PageTextRow) owner).arrow;
            int size = arrow.getIntrinsicWidth();
            int left = (getWidth() - size) / 2;
            int top = (getHeight() - size) / 2;
            arrow.setBounds(left, top, left + size, top + size);
            arrow.draw(canvas);
        }
    }
}
