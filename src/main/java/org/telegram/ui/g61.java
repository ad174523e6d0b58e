package org.telegram.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

import app.drawing.SectionTabs;

/**
 * A row of views whose kind picks what it draws under them. Kind 2: the row of a share screen's
 * emoji tabs, with a rounded highlight under the selected tab, moved toward the next tab by the
 * tabs' scroll fraction when one is set.
 */
public class g61 extends LinearLayout {
    public final int kind;
    public final Object owner;
    private final RectF rect = new RectF();

    public g61(int kind, Context context, Object owner) {
        super(context);
        this.kind = kind;
        this.owner = owner;
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (kind == 2) {
            SectionTabs tabs = (SectionTabs) owner;
            int index = tabs.selectedIndex;
            if (index >= 0 && index < getChildCount()) {
                View tab = getChildAt(index);
                float left = tab.getLeft();
                float right = tab.getRight();
                float fraction = tabs.scrollFraction;
                if (!Float.isNaN(fraction) && index + 1 < getChildCount()) {
                    View next = getChildAt(index + 1);
                    left += (next.getLeft() - left) * fraction;
                    right += (next.getRight() - right) * fraction;
                }
                rect.set(left, tab.getTop(), right, tab.getBottom());
                float radius = rect.height() / 2f;
                canvas.drawRoundRect(rect, radius, radius, tabs.paint);
            }
        }
        super.dispatchDraw(canvas);
    }
}
