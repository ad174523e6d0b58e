/*
 * Hosts one ReactionCounter in a view. The cell takes the button's width and height as its size
 * and hands drawing to it. It copies its chosen flag into the button and attaches or detaches the
 * button as the cell enters or leaves a window. With no button, the cell measures 0 by 0 and draws
 * nothing.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import buttons.ReactionButton;
import buttons.ReactionKey;

/** One reaction of a {@link ReactionsListView}: its button (count and text), drawn chosen or not. */
public class ReactionCell extends View {
    public final ReactionsListView listView;
    public ReactionKey reaction;
    public ReactionCounter button;
    /** Told when the button is tapped. */
    public ReactionButton.Delegate delegate;
    public boolean attached;
    public boolean chosen;

    public ReactionCell(ReactionsListView listView, Context context) {
        super(context);
        this.listView = listView;
    }

    public void setChosen(boolean chosen, boolean animated) {
        // Acts only on a change, so setting the same value again neither touches the button nor
        // redraws.
        if (this.chosen != chosen) {
            this.chosen = chosen;
            if (button != null) {
                button.chosen = chosen;
            }
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (button != null) {
            button.attach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        if (button != null) {
            button.detach();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, and the size comes only from the button.
        setMeasuredDimension(button != null ? button.width : 0, button != null ? button.height : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (button != null) {
            button.draw(canvas);
        }
    }
}
