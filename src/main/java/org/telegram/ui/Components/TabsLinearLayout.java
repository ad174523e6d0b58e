/*
 * Draws the tab row's selection pill under the child tab views. The pill sits between two adjacent
 * tabs, placed by the owner's animator value. When owner.animator.i is true, the owner refreshes
 * its tab colours on every frame.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Wallet.SegmentedTabs;

/**
 * The row of a {@link SegmentedTabs}: under the tab views it paints the pill of the selection at
 * the tabs' animated position, and while that moves it has the tab colours updated each frame.
 */
public class TabsLinearLayout extends LinearLayout {
    private final SegmentedTabs owner;
    private final ThemeResourceProvider resourcesProvider;
    private final Paint pillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TabsLinearLayout(SegmentedTabs owner, Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.owner = owner;
        this.resourcesProvider = resourcesProvider;
        // Without this, a LinearLayout may skip its own drawing.
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (owner.animator.i) {
            owner.refreshTabColors();
        }
        int count = getChildCount();
        if (count > 0) {
            // Clamps the position to 0..count-1 and splits it into a tab index and a fraction. For
            // example, 1.25 gives from 1, to 2 and t 0.25, so the pill's left is a quarter of the
            // way from tab 1's left to tab 2's. On the last tab, to equals from.
            float position = Math.max(0, Math.min(count - 1, owner.animator.get()));
            int from = (int) Math.floor(position);
            int to = Math.min(count - 1, from + 1);
            float t = position - from;
            View a = getChildAt(from);
            View b = getChildAt(to);
            RectF rect = AndroidUtilities.rectTmp;
            // The pill takes tab a's top and bottom.
            rect.set(AndroidUtilities.lerp(a.getLeft(), b.getLeft(), t), a.getTop(),
                    AndroidUtilities.lerp(a.getRight(), b.getRight(), t), a.getBottom());
            pillPaint.setColor(Theme.getColor(Theme.key_windowBackgroundWhite, resourcesProvider));
            float r = AndroidUtilities.dp(15.0f);
            canvas.drawRoundRect(rect, r, r, pillPaint);
        }
        // Children draw after the pill, so their text sits on top of it.
        super.dispatchDraw(canvas);
    }
}
