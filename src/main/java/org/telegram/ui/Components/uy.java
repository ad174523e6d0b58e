/*
 * Tiles placeholder rows down the whole height of the view, each drawn in one placeholder colour
 * over an optional background fill, with both colours looked up through the theme provider. The
 * row height, 64dp normally or 107dp once setMemberRequestButton has been called, sets both the
 * tiling step and whether the extra button bar is drawn, so the two always agree.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * Placeholder rows shown while a list loads: an avatar circle and two text bars a row, plus a
 * button bar in the member-request layout.
 */
public class uy extends View {
    public final ThemeResourceProvider resourcesProvider;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * -1 means no fill: onDraw then skips drawColor, so whatever lies behind the view stays
     * visible.
     */
    private int backgroundKey = -1;
    private int placeholderKey = Theme.key_windowBackgroundGray;
    private int viewType;
    private boolean memberRequestButton;

    public uy(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
    }

    /** The colour keys of the background, the placeholders and their highlight (-1: none). */
    public void e(int backgroundKey, int placeholderKey, int highlightKey) {
        this.backgroundKey = backgroundKey;
        this.placeholderKey = placeholderKey;
        invalidate();
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
        invalidate();
    }

    public void setMemberRequestButton(boolean channel) {
        memberRequestButton = true;
        invalidate();
    }

    /**
     * The height must cover the drawn content: a normal row ends at 46dp, and a member-request row
     * needs room for the button bar down to 94dp.
     */
    private int rowHeight() {
        return AndroidUtilities.dp(memberRequestButton ? 107 : 64);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (backgroundKey != -1) {
            canvas.drawColor(Theme.getColor(backgroundKey, resourcesProvider));
        }
        paint.setColor(Theme.getColor(placeholderKey, resourcesProvider));
        int height = rowHeight();
        float radius = AndroidUtilities.dp(4);
        // Rows repeat while top is less than the height, so the last row may be cut off. At 200dp
        // tall with 64dp rows, the tops are 0, 64, 128 and 192, so four rows are drawn and only
        // 8dp of the fourth shows.
        for (int top = 0; top < getHeight(); top += height) {
            float cy = top + AndroidUtilities.dp(31);
            canvas.drawCircle(AndroidUtilities.dp(35), cy, AndroidUtilities.dp(23), paint);
            // The first text bar runs from 70dp to 60% of the width and the second, below it, to
            // 40%, which gives two lines of different lengths.
            rect.set(AndroidUtilities.dp(70), top + AndroidUtilities.dp(14), getWidth() * 0.6f, top + AndroidUtilities.dp(24));
            canvas.drawRoundRect(rect, radius, radius, paint);
            rect.set(AndroidUtilities.dp(70), top + AndroidUtilities.dp(38), getWidth() * 0.4f, top + AndroidUtilities.dp(46));
            canvas.drawRoundRect(rect, radius, radius, paint);
            if (memberRequestButton) {
                rect.set(AndroidUtilities.dp(70), top + AndroidUtilities.dp(62), AndroidUtilities.dp(190), top + AndroidUtilities.dp(94));
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        }
    }
}
